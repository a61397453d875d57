/*
 * Handles the HTTP reply to the fragment's pushRefactory request and maps it onto the fragment's
 * handler. It sends what 0 when status.errorcode equals "OK" exactly, with case counting. It sends
 * what 1 for any other code, for unparsable JSON, and for a transport failure.
 */
package com.bratenor.zhuiju.activity.mine;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PushRefactoryCallback extends RequestCallBack<String> {

	final MineFragmentNew fragment;
	PushRefactoryCallback(MineFragmentNew fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result;
		try {
			result = responseInfo.result;
			Log.i(MineFragmentNew.TAG, "pushRefactory onsuccess:\n"+result);
			JSONObject jsonObject = new JSONObject(result);
			// getJSONObject throws when status is absent, which lands in the catch and sends 1. An
			// absent errorcode gives an empty string from optString, which also sends 1.
			JSONObject jo = jsonObject.getJSONObject("status");
			String code = jo.optString("errorcode");
			if("OK".equals(code)){
				fragment.handler.sendEmptyMessage(0);
			}else{
				fragment.handler.sendEmptyMessage(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.d(MineFragmentNew.TAG, "onFailure:"+msg);
		fragment.handler.sendEmptyMessage(1);
	}
	
}
