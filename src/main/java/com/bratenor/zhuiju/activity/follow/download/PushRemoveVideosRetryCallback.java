/*
 * Parses a video-removal reply the same way as the other removal callback, but reports with codes
 * 5 and -5 so the host handler can tell the two apart. Only a status.errorcode of exactly OK posts
 * 5. Failure, another code or unparsable JSON posts an empty -5.
 */
package com.bratenor.zhuiju.activity.follow.download;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 推送删除视频请求的回调
 */
class PushRemoveVideosRetryCallback extends RequestCallBack<String> {

	PushRemoveVideosRetryCallback(DownloadApi host) {
		this.host = host;
	}

	@Override
	public void onFailure(HttpException t, String strMsg) {
		Log.d(DownloadApi.TAG, "onFailure:" + strMsg);
		host.handler.sendEmptyMessage(-5);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String data = responseInfo.result;
			Log.d(DownloadApi.TAG, "pushRemoveVideos onSuccess:" + data);
			JSONObject jsonObject = new JSONObject(data);
			JSONObject statusJson = jsonObject.optJSONObject("status");
			// optString yields an empty string when errorcode is absent, and that falls to the -5
			// branch.
			String infoCode = statusJson.optString("errorcode");
			if (("OK").equals(infoCode)) {
				Message msg = host.handler.obtainMessage();
				msg.what = 5;
				host.handler.sendMessage(msg);
			} else
				host.handler
						.sendEmptyMessage(-5);

		} catch (Exception e) {
			e.printStackTrace();
			host.handler.sendEmptyMessage(-5);
		}
	}
	
	final DownloadApi host;
}
