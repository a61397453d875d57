/*
 * Turns the reply to a reboot request into handler messages. An OK status.errorcode, in any case,
 * does not update the screen at once; instead it posts MSG_RELOAD_STORAGE_INFO 5000 ms later, so
 * polling starts 5 s after the request is accepted. A non-OK code posts MSG_REBOOT_REQUEST_FAILED
 * with status.errorinfo. A transport or parse failure posts the same message with no text and is
 * also reported through UmengUtil.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.commonutil.UmengUtil;

import org.json.JSONObject;

class RebootRequestCallback extends RequestCallBack<String> {

	final PlugStorageActivity activity;

	RebootRequestCallback(PlugStorageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		Log.wtf(PlugStorageActivity.TAG, msg, exception);
		UmengUtil.reportError(activity.getApplicationContext(), exception, msg);
		activity.handler.sendEmptyMessage(PlugStorageHandler.MSG_REBOOT_REQUEST_FAILED);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		try {
			String result = responseInfo.result;
			Log.d(PlugStorageActivity.TAG, "onSuccess:" + result);
			JSONObject object = new JSONObject(result);
			String errorcode = object.getJSONObject("status").getString(
					"errorcode");
			if ("OK".equalsIgnoreCase(errorcode)) {

				activity.handler.sendEmptyMessageDelayed(PlugStorageHandler.MSG_RELOAD_STORAGE_INFO, 5000L); // 5s之后刷新

			} else {
				// getString throws when errorinfo is absent; the catch still posts the failure,
				// only without the text.
				String errorinfo = object.getJSONObject("status").getString(
						"errorinfo");

				Message msg = activity.handler.obtainMessage(
						PlugStorageHandler.MSG_REBOOT_REQUEST_FAILED, errorinfo);
				activity.handler.sendMessage(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(PlugStorageHandler.MSG_REBOOT_REQUEST_FAILED);
			UmengUtil.reportError(activity.getApplicationContext(), e,
					e.toString());
		}
	}
}
