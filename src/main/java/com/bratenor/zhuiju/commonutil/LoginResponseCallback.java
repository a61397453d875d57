/*
 * Turns the HTTP result into one handler message: transport failures, unparsable JSON, a missing
 * status object and any errorcode other than OK all end as MSG_LOGIN_FAIL. The message carries no
 * payload, so the receiving Handler has to map what values 0 and 1 itself.
 */
package com.bratenor.zhuiju.commonutil;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 盒子 sys_app_login（手机端向盒子登记）的回复：status.errorcode 为 OK（不区分大小写）即成功。
 * 有 handler 时发 MSG_LOGIN_OK 或 MSG_LOGIN_FAIL；handler 可以为 null，这时只记日志。
 */
class LoginResponseCallback extends RequestCallBack<String> {
	private static final String TAG = LoginResponseCallback.class.getSimpleName();
	private static final int MSG_LOGIN_OK = 0;
	private static final int MSG_LOGIN_FAIL = 1;

	final Handler handler;

	LoginResponseCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.d(TAG, "appLogin onFailure:" + msg);
		notifyResult(MSG_LOGIN_FAIL);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.d(TAG, "appLogin onSuccess:" + responseInfo.result);
		// Starts false so any exception while parsing reports failure rather than success.
		boolean ok = false;
		try {
			JSONObject status = new JSONObject(responseInfo.result).getJSONObject("status");
			// optString yields an empty string when errorcode is absent, which counts as failure.
			ok = "OK".equalsIgnoreCase(status.optString("errorcode"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyResult(ok ? MSG_LOGIN_OK : MSG_LOGIN_FAIL);
	}

	private void notifyResult(int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}
}
