/*
 * Interprets the mac response for the About screen and reports it through the activity's
 * infoHandler. Success sends what 4 with the mac string. A network failure, a non-OK status or a
 * parse error sends what 3.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.R;

import org.json.JSONObject;

class RelayStatusCallback extends RequestCallBack<String>{
	final AboutActivity activity;
	RelayStatusCallback(final AboutActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		try { 
			String json = arg0.result; 
			Log.i(AboutActivity.TAG, "pullRelayStatus onsuccess:\n" + json);
			JSONObject jsonObject = new JSONObject(json); 
			JSONObject jsonObjectTemp = jsonObject.getJSONObject("status"); 
			// errorcode is compared ignoring case, so ok and OK both count as success.
			if ("OK".equalsIgnoreCase(jsonObjectTemp.optString("errorcode"))) {
				JSONObject macData = jsonObject.getJSONObject("data"); 	
				// If data has no mac field, the error text from resources is sent in the what 4
				// message, so the screen shows that text rather than taking the what 3 path.
				String mac = macData.optString("mac", activity.getResources().getString(R.string.about_get_mac_addr_error));
				
				Message message = activity.infoHandler.obtainMessage(4, mac);
				activity.infoHandler.sendMessage(message);
			}else{
				activity.infoHandler.sendEmptyMessage(3);
			}
		} catch (Exception e) { 
			e.printStackTrace(); 
			activity.infoHandler.sendEmptyMessage(3);
		}
		
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		Log.d(AboutActivity.TAG, "pullRelayStatus:onFailure"+arg1);
		activity.infoHandler.sendEmptyMessage(3);
	}

}
