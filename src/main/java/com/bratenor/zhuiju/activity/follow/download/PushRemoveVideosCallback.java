/*
 * Turns the server's reply to a video-removal request into a message on the host's handler, with
 * no payload. Only a status.errorcode of exactly OK, case-sensitive, posts message 4. A transport
 * failure, any other code, a missing status object or malformed JSON posts an empty -4.
 */
package com.bratenor.zhuiju.activity.follow.download;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class PushRemoveVideosCallback extends RequestCallBack<String> {
	PushRemoveVideosCallback(DownloadApi host) {
		this.host = host;
	}

	@Override
	public void onFailure(HttpException t, String strMsg) {
		Log.d(DownloadApi.TAG, "onFailure:" + strMsg);
		host.handler.sendEmptyMessage(-4);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String data = responseInfo.result;
			Log.d(DownloadApi.TAG, "pushRemoveVideos onSuccess:" + data);
			JSONObject jsonObject = new JSONObject(data);
			JSONObject statusJson = jsonObject.optJSONObject("status");
			String infoCode = statusJson.optString("errorcode");
			if (("OK").equals(infoCode)) {
				// obtainMessage takes a pooled Message already bound to this handler, so only the
				// what code needs setting.
				Message msg = host.handler.obtainMessage();
				msg.what = 4;
				host.handler.sendMessage(msg);
			} else
				host.handler.sendEmptyMessage(-4);

		} catch (Exception e) {
			e.printStackTrace();
			host.handler.sendEmptyMessage(-4);
		}
	}
	
	final DownloadApi host;
}
