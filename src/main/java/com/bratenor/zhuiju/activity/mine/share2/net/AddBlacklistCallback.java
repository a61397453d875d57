/*
 * Handles the reply to adding a guest to the blacklist. An OK errorcode shows a success toast and
 * posts 2 to the handler. Any other code shows a failure toast and posts nothing. An unparsable
 * reply or a transport failure is only logged, so the handler hears only of success.
 */
package com.bratenor.zhuiju.activity.mine.share2.net;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AddBlacklistCallback extends RequestCallBack<String> {

	final Handler handler;
	final GuestApi api;

	AddBlacklistCallback(final GuestApi api, final Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		String result = responseInfo.result;
		try {
			JSONObject jsonObject = new JSONObject(result);
			// optString returns an empty string when errorcode is absent, which leads to the
			// failure toast.
			String state = jsonObject.getJSONObject("status").optString("errorcode");
			if ("OK".equalsIgnoreCase(state)) {
				ToastUtil.showLong("已加入黑名单");
				this.handler.sendEmptyMessage(2);
			} else {
				ToastUtil.showLong("加入黑名单失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d(GuestApi.TAG, "GuestListAdapter onSuccess==" + result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.d(GuestApi.TAG, "加入黑名单连接失败：" + msg);
	}

}
