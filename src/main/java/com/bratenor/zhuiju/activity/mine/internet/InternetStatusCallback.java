/*
 * Parses the router's internet status reply for InternetStateActivity and stores the connected
 * flag and active route into its internetStatus. It then posts message 0 so the handler requests
 * WAN details next. A network failure, a non-OK errorcode or any parse exception posts -1 instead,
 * so the WAN step is only reached after a fully parsed success.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class InternetStatusCallback extends RequestCallBack<String> {

	final InternetStateActivity activity;

	InternetStatusCallback(InternetStateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		Log.d(InternetStateActivity.TAG, "getInternetStatus onFailure:" + arg1);
		activity.handler.sendEmptyMessage(-1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		String json = arg0.result;
		Log.d(InternetStateActivity.TAG, "getInternetStatus:onSuccess" + json);

		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONObject statusObj = jsonObj.getJSONObject("status");
			// A missing errorcode fails the exact "OK" check below and is treated as failure.
			String errorCode = statusObj.optString("errorcode");
			if (!"OK".equals(errorCode)) {
				activity.handler.sendEmptyMessage(-1);
			} else {
				JSONObject dataObj = jsonObj.getJSONObject("data");
				String state = dataObj.optString("state");
				String route = dataObj.optString("route");

				// Any state other than exactly "up", including a missing one, counts as
				// disconnected.
				if ("up".equals(state)) {
					activity.internetStatus.setInternetConnected(true);
				} else {
					activity.internetStatus.setInternetConnected(false);
				}
				// 0: wan, 1: sta, -1: neither
				if ("wan".equals(route)) {
					activity.internetStatus.setCurRouterState(0);
				} else if ("sta".equals(route)) {
					activity.internetStatus.setCurRouterState(1);
				} else {
					activity.internetStatus.setCurRouterState(-1);
				}
				// Posted only after internetStatus is fully written, so the handler's next step
				// sees the new values.
				activity.handler.sendEmptyMessage(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
