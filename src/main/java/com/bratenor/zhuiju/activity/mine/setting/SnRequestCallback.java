/*
 * Interprets the sn response for the About screen and posts to the activity's infoHandler: what 2
 * with the sn string on success, what 1 otherwise. These codes sit beside the 3 and 4 that
 * RelayStatusCallback posts to the same handler.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class SnRequestCallback extends RequestCallBack<String> {

	final AboutActivity activity;

	SnRequestCallback(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		activity.infoHandler.sendEmptyMessage(1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {

		try { 
			String json = arg0.result; 
			JSONObject jsonObject = new JSONObject(json); 
			JSONObject jsonObjectTemp = jsonObject.getJSONObject("status"); 
			// Unlike the other callbacks, errorcode must be present and exactly OK. getString
			// throws on a missing key, which lands in the catch and posts 1, and a lowercase ok
			// also posts 1.
			if ("OK".equals(jsonObjectTemp.getString("errorcode"))) {
				JSONObject snData = jsonObject.getJSONObject("data"); 	
				// A missing sn still counts as success and sends an empty string.
				String sn = snData.optString("sn");

				Message message = activity.infoHandler.obtainMessage();
				message.what = 2;
				message.obj = sn;
				activity.infoHandler.sendMessage(message);
			}else{
				activity.infoHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) { 
			e.printStackTrace(); 
			activity.infoHandler.sendEmptyMessage(1);
		}
	}
}
