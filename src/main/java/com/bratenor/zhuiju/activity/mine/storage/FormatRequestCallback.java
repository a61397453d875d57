/*
 * Turns the HTTP reply to a format request into a message on the activity's handler, where
 * PlugStorageHandler does the UI work. A reply whose status.errorcode is OK, in any case, posts
 * MSG_FORMAT_COMPLETE. Any other code posts MSG_FORMAT_FAILED carrying status.errorinfo. A
 * transport failure is logged, reported through UmengUtil and posted as MSG_FORMAT_FAILED with no
 * text.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.commonutil.UmengUtil;

import org.json.JSONObject;

class FormatRequestCallback extends RequestCallBack<String> {

	final PlugStorageActivity activity;

	FormatRequestCallback(PlugStorageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		Log.wtf(PlugStorageActivity.TAG, msg, exception);
		UmengUtil.reportError(activity.getApplicationContext(), exception, msg);
		activity.handler.sendEmptyMessage(PlugStorageHandler.MSG_FORMAT_FAILED);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		// A body that is not JSON, or a missing status, errorcode or errorinfo key, throws into
		// the catch, which still posts MSG_FORMAT_FAILED, so the handler closes the loading dialog
		// in every outcome.
		try {
			String result = responseInfo.result;
			Log.d(PlugStorageActivity.TAG, "onSuccess:" + result);
			JSONObject object = new JSONObject(result);
			String errorcode = object.getJSONObject("status").getString(
					"errorcode");
			if ("OK".equalsIgnoreCase(errorcode)) {

			    activity.handler.sendEmptyMessage(PlugStorageHandler.MSG_FORMAT_COMPLETE);

			} else {
				String errorinfo = object.getJSONObject("status").getString(
						"errorinfo");

				Message msg = activity.handler.obtainMessage(
						PlugStorageHandler.MSG_FORMAT_FAILED, errorinfo);
				activity.handler.sendMessage(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(PlugStorageHandler.MSG_FORMAT_FAILED);
			UmengUtil.reportError(activity.getApplicationContext(), e,
					e.toString());
		}
	}
}
