/*
 * Turns the result of a connectivity probe into one of two codes on the given handler: 30001 when
 * any response arrives and 40001 on failure.
 */
package com.bratenor.zhuiju.activity.global;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class InternetCheckCallback extends RequestCallBack<String> {
	final Handler handler;

	InternetCheckCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.e(ServerRequests.TAG, "访问Internet失败："+msg);
		handler.sendEmptyMessage(40001);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.d(ServerRequests.TAG, "访问Internet成功");
		// The body is never examined, so any completed request, whatever it says, counts as
		// reaching the Internet.
		handler.sendEmptyMessage(30001);
	}

}
