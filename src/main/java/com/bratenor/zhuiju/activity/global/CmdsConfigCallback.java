/*
 * Passes the outcome of an HTTP request to a handler supplied by the caller, so the code that
 * reacts to it runs on that handler's thread rather than inside the callback.
 */
package com.bratenor.zhuiju.activity.global;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// handler messages: -300 = config pushed, -400 = push failed
class CmdsConfigCallback extends RequestCallBack<String> {
	final CmdUtils cmdUtils;
	final Handler handler;

	CmdsConfigCallback(CmdUtils cmdUtils,Handler handler) {
		this.cmdUtils = cmdUtils;
		this.handler = handler;
	}


	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String info = responseInfo.result;
		Log.d("CmdUtils", "pushCmdsConfig onSuccess:" + info);
		// Any completed request counts as pushed, even when the body reports an error; the body is
		// only logged.
		handler.sendEmptyMessage(-300);
	}

	@Override
	public void onFailure(HttpException e, String s) {
		Log.d("CmdUtils", "pushCmdsConfig onFailure:" + s);
		handler.sendEmptyMessage(-400);
	}

}
