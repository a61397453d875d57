/*
 * Handles the reply to switching the guest network on or off. It posts 7 when status.errorcode is
 * OK in any case, and 8 for any other code, a parse exception or a transport failure. Only empty
 * messages are sent, so the handler learns the outcome but not the reason.
 */
package com.bratenor.zhuiju.activity.mine.share2.net;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class SetNetStatusCallback extends RequestCallBack<String> {

	final Handler handler;
	final GuestApi api;

	SetNetStatusCallback(final GuestApi api, final Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.d(GuestApi.TAG, "setShareNetStatues onSuccess" + responseInfo.result);
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			String errorcode = jsonObject.getJSONObject("status").optString(
					"errorcode");
			if ("OK".equalsIgnoreCase(errorcode)) {
				handler.sendEmptyMessage(7);
			} else {
				handler.sendEmptyMessage(8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(8);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		handler.sendEmptyMessage(8);
	}

}
