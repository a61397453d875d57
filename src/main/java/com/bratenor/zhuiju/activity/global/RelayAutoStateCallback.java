/*
 * Logging-only callback for the relay auto-state request: it writes the response body or the
 * failure text under RelayAutoConfig's tag and does nothing else, so no caller learns the outcome.
 */
package com.bratenor.zhuiju.activity.global;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class RelayAutoStateCallback extends RequestCallBack<String> {
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String json = responseInfo.result;
		Log.d(RelayAutoConfig.TAG, "pushRelayAutoState:onSuccess" + json);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.d(RelayAutoConfig.TAG, "pushRelayAutoState:onFailure" + msg);
	}
}
