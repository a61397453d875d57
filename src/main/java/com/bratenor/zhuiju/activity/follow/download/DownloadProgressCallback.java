/*
 * Reads the router's active-task reply into a CurrentDownloadVideoBean and sends it as
 * MSG_PROGRESS_OK. The reply comes in two shapes: video, progress and speed directly under data
 * when data.list is null or absent, or a data.list array with one entry holding them. A network
 * error, a code other than "OK" or a parse error sends MSG_PROGRESS_FAILED instead.
 */
package com.bratenor.zhuiju.activity.follow.download;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.CurrentDownloadVideoBean;

import org.json.JSONArray;
import org.json.JSONObject;

class DownloadProgressCallback extends RequestCallBack<String> {

	final DownloadApi api;

	DownloadProgressCallback(DownloadApi api) {
		this.api = api;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		Log.e(api.TAG, "onFailure:arg1->" + arg1);
		api.handler.sendEmptyMessage(api.MSG_PROGRESS_FAILED);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		try {
			String jsonStr = arg0.result;
			Log.d(api.TAG, "pullDownProcess:" + jsonStr);

			JSONObject jObject = new JSONObject(jsonStr);
			JSONObject status = jObject.optJSONObject("status");
			String errorCode = status.optString("errorcode");
			if (errorCode.equals("OK")) { // 返回信息成功
				JSONObject data = jObject.getJSONObject("data");
				CurrentDownloadVideoBean cvideoBean = null;

				long playid = 0;
				long videoid = 0;
				long total = 0;
				long complete = 0;
				int downloadPecent = 0;
				long speed = 0;

				// isNull is true both for a JSON null and for a missing key.
				if (data.isNull("list")) {
					JSONObject video = data.getJSONObject("video");
					JSONObject progress = data.optJSONObject("progress");

					playid = video.optLong("playid");
					videoid = video.optLong("videoid");

					if (progress != null) {
						total = progress.optLong("total");
						complete = progress.optLong("complete");
					} else {
						// A missing progress object sets total to -1. complete stays 0, so the
						// percent below is 0.
						total = -1;
					}
					// Example: complete 300 of total 1200 gives 100*300/1200 = 25. The result is
					// computed in long and truncated, and the zero checks avoid dividing by zero.
					downloadPecent = (total == 0 || complete == 0) ? 0 : (int) (100 * complete / total);

					speed = data.optLong("speed");
					
				} else {
					JSONArray list = data.getJSONArray("list");
					int len = list.length();
					// With zero entries or more than one, every value stays 0 and the bean is
					// still sent with those zeros.
					if (len == 1) {
						JSONObject sub = list.getJSONObject(0);
						JSONObject video = sub.getJSONObject("video");
						JSONObject progress = sub.optJSONObject("progress");

						playid = video.optLong("playid");
						videoid = video.optLong("videoid");

						if (progress != null) {
							total = progress.optLong("total");
							complete = progress.optLong("complete");
						} else {
							total = -1;
						}
						downloadPecent = (total == 0 || complete == 0) ? 0 : (int) (100 * complete / total);

						speed = sub.optLong("speed");
					}
				}

				Log.d(api.TAG, "当前进度:" + downloadPecent + ";当前速度:" + speed);

				cvideoBean = new CurrentDownloadVideoBean(playid, videoid,
						total, complete, downloadPecent, speed);
				Message msg = api.handler.obtainMessage();
				msg.what = api.MSG_PROGRESS_OK;
				msg.obj = cvideoBean;
				api.handler.sendMessage(msg);
			} else {
				api.handler.sendEmptyMessage(api.MSG_PROGRESS_FAILED);
			}
		} catch (Exception e) {
			e.printStackTrace();
			api.handler.sendEmptyMessage(api.MSG_PROGRESS_FAILED);
		}
	}
}
