/*
 * Turns the server's reply to a code upload into messages for UploadRqCodeActivity's handler. A
 * status errorcode of OK, in any letter case, posts empty message 4. Every other outcome posts
 * message 5 with a text in obj, so the activity handles all errors on one path.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.commonutil.UmengUtil;

import org.json.JSONObject;

class UploadRqCodeCallback extends RequestCallBack<String> {

	final UploadRqCodeActivity activity;

	UploadRqCodeCallback(UploadRqCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException ex, String errorInfo) {
		// A transport failure is logged, reported through UmengUtil, and its error text is
		// forwarded as message 5.
		Log.wtf(UploadRqCodeActivity.TAG, errorInfo, ex);
		UmengUtil.reportError(this.activity.getApplicationContext(), ex, errorInfo);
		Message msg = this.activity.handler.obtainMessage(5, errorInfo);
		this.activity.handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String result = responseInfo.result;
			Log.d(UploadRqCodeActivity.TAG, "onSuccess:" + result);
			JSONObject jsonObject = new JSONObject(result);
			// If the reply has no status object or no errorcode, getJSONObject or getString
			// throws. The catch below then still posts message 5, with the exception text.
			if ("OK".equalsIgnoreCase(jsonObject.getJSONObject("status").getString("errorcode"))) {
				this.activity.handler.sendEmptyMessage(4);
			} else {
				String error = jsonObject.getJSONObject("status").getString("errorinfo");
				Message msg = this.activity.handler.obtainMessage(5, error);
				this.activity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			UmengUtil.reportError(this.activity.getApplicationContext(), e, e.toString());
			Message msg = this.activity.handler.obtainMessage(5, e.toString());
			this.activity.handler.sendMessage(msg);
		}
	}

}
