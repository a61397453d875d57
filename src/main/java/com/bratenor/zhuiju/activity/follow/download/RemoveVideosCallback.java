/*
 * Reports the outcome of removeVideos. It sends MSG_REMOVE_OK with the requested beans when
 * status.errorcode is "OK", and MSG_REMOVE_FAILED for a network error, any other code or a parse
 * error.
 */
package com.bratenor.zhuiju.activity.follow.download;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import org.json.JSONObject;

class RemoveVideosCallback extends RequestCallBack<String> {

	final DownloadApi api;
    /**
     * This is the same list given to removeVideos, sent back so the handler removes exactly those
     * objects.
     */
    final List removedVideos;

	RemoveVideosCallback(DownloadApi api, List videos) {
		this.api = api;
        this.removedVideos = videos;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		Log.d(api.TAG, "onFailure:" + arg1);
		api.handler.sendEmptyMessage(api.MSG_REMOVE_FAILED);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		try {
			String jsonStr = arg0.result;
			Log.d(api.TAG, "pushRemoveVideos onSuccess:" + jsonStr);
			JSONObject jObject = new JSONObject(jsonStr);

			// A missing status object gives null here; the next line then throws, and the catch
			// reports a failure.
			JSONObject status = jObject.optJSONObject("status");
			String errorCode = status.optString("errorcode");
			if ("OK".equals(errorCode)) { // 返回信息成功
				Message msg = api.handler.obtainMessage();
				msg.what = api.MSG_REMOVE_OK;
				msg.obj = removedVideos;
				api.handler.sendMessage(msg);
			} else {
				api.handler.sendEmptyMessage(api.MSG_REMOVE_FAILED);
			}
		} catch (Exception e) {
			e.printStackTrace();
			api.handler.sendEmptyMessage(api.MSG_REMOVE_FAILED);
		}
	}
}
