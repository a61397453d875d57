/*
 * Logs the outcome of the watched-video report. When the status errorcode is not "OK", it also
 * logs the video's playid and videoid. Nothing is retried or passed back to the caller, and parse
 * errors are only printed.
 */
package com.bratenor.zhuiju.activity.global;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;

import org.json.JSONObject;

final class VideoWatchedCallback extends RequestCallBack<String> {
	
	final VideoBean video;

	VideoWatchedCallback(VideoBean video) {
		this.video = video;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String json = responseInfo.result;
		Log.d(VideoPlayUtils.TAG, "pushVideoWatched onSuccess"+json);
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(json);
			// getJSONObject throws when status is missing, and the catch below absorbs it.
			JSONObject jsonStatus = jsonObj.getJSONObject("status");
			String errorcode = jsonStatus.optString("errorcode");
			if (!"OK".equals(errorcode)) {
				Log.d(VideoPlayUtils.TAG, "pushVideoWatched playid;videoid"+video.getPlayid()+";"+video.getVideoid());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.d(VideoPlayUtils.TAG, "pushVideoWatched onFailure"+msg);
	}
}
