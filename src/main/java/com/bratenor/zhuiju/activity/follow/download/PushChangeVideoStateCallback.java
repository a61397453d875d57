/*
 * Turns the server's reply to a state-change request for one DownloadVideoBean into a message on
 * the host's handler. If status.errorcode equals OK in any letter case, it posts message 6 with
 * the bean as its object. A transport failure, any other code, or a reply that cannot be parsed
 * posts an empty -6 instead.
 */
package com.bratenor.zhuiju.activity.follow.download;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.DownloadVideoBean;

import org.json.JSONObject;

class PushChangeVideoStateCallback extends RequestCallBack<String> {
	PushChangeVideoStateCallback(DownloadApi host, DownloadVideoBean bean) {
		this.host = host;
		this.bean = bean;
	}

	@Override
	public void onFailure(HttpException t, String strMsg) {
		Log.d(DownloadApi.TAG, "pushChangeVideoState onFailure:" + strMsg);
		host.handler.sendEmptyMessage(-6);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String data = responseInfo.result;
			Log.d(DownloadApi.TAG, "pushChangeVideoState onSuccess:\n" + data);
			JSONObject jsonObject = new JSONObject(data);
			// optJSONObject returns null when the reply has no status object, so the next line
			// throws and the catch below reports -6.
			JSONObject statusJson = jsonObject.optJSONObject("status");
			String infoCode = statusJson.optString("errorcode");
			if (("OK").equalsIgnoreCase(infoCode)) {
				Message msg = host.handler.obtainMessage();
				msg.what = 6;
				msg.obj = bean;
				host.handler.sendMessage(msg);
			} else
				host.handler.sendEmptyMessage(-6);

		} catch (Exception e) {
			e.printStackTrace();
			host.handler.sendEmptyMessage(-6);
		}

	}
	
	final DownloadApi host;
	final DownloadVideoBean bean;
}
