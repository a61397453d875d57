/*
 * Handles the reply to saving the guest network config. An errorcode of OK posts 1 to the handler,
 * and Error, in any case, posts 2. A reply without a status object also posts 2. A transport
 * failure posts 2 after showing a toast.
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

class SetNetConfigCallback extends RequestCallBack<String> {

	final Handler handler;
	final GuestApi api;

	SetNetConfigCallback(final GuestApi api, final Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.i("NetWorkUtil", "setGuestNetConfig responseInfo.result=="
				+ responseInfo.result);
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			String errorCode = jsonObject.getJSONObject("status").optString(
					"errorcode");
			if ("OK".equalsIgnoreCase(errorCode)) {
				handler.sendEmptyMessage(1);
			} else if ("Error".equalsIgnoreCase(errorCode)) {
				handler.sendEmptyMessage(2);
			}
		} catch (JSONException e1) {
			handler.sendEmptyMessage(2);
			e1.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.i("NetWorkUtil", "setGuestNetConfig  onFailure");
		ToastUtil.showLong("提交网络配置信息连接失败");
		handler.sendEmptyMessage(2);
	}

}
