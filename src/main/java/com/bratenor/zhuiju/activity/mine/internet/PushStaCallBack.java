/*
 * Reports the outcome of the request it is attached to on RelayIgnoreActivity's uiHandler. Message
 * 2 is sent when the status errorcode equals OK ignoring case, and 3 on a network failure, a
 * non-OK code or any parse exception. RelayIgnoreHandler dismisses the loading dialog for both,
 * then finishes with RESULT_OK for 2 or shows a retry toast for 3.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class PushStaCallBack extends RequestCallBack<String> {

	final RelayIgnoreActivity activity;

	PushStaCallBack(RelayIgnoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		try {
			String json = arg0.result;

			Log.d(RelayIgnoreActivity.TAG, "pushStaRmDb onSuccess\n" + json);

			JSONObject jsonObj = new JSONObject(json);
			JSONObject statusObj = jsonObj.getJSONObject("status");
			String errorCode = statusObj.optString("errorcode");

			if ("OK".equalsIgnoreCase(errorCode)) {
				activity.uiHandler.sendEmptyMessage(2);
			} else {
				activity.uiHandler.sendEmptyMessage(3);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			activity.uiHandler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		Log.d(RelayIgnoreActivity.TAG, "pushLabStates onFailure" + arg1);
		activity.uiHandler.sendEmptyMessage(3);
	}
}
