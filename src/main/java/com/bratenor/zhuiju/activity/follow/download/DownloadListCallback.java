/*
 * Turns the all-status reply into a list of DownloadVideoBean. It sends MSG_DOWNLOAD_LIST_OK with
 * that list when status.errorcode is "OK", and MSG_DOWNLOAD_LIST_FAILED for a network error, any
 * other code or any parse error.
 */
package com.bratenor.zhuiju.activity.follow.download;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.DownloadVideoBean;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.commonutil.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class DownloadListCallback extends RequestCallBack<String> {

	final DownloadApi api;

	DownloadListCallback(DownloadApi api) {
		this.api = api;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		LogUtil.log(api.TAG, "pullDownloadInfos onFailure:arg1->" + arg1);
		api.handler.sendEmptyMessage(api.MSG_DOWNLOAD_LIST_FAILED);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		// The catch also covers a reply with no status object: optJSONObject then returns null and
		// the optString call throws.
		try {
			String jsonStr = arg0.result;
			Log.d(api.TAG, "pullDownloadInfos onSuccess:" + jsonStr);

			JSONObject jObject = new JSONObject(jsonStr);
			JSONObject status = jObject.optJSONObject("status");
			if ("OK".equals(status.optString("errorcode"))) { // 返回信息成功
				// getJSONObject and getJSONArray throw when "data" or "list" is missing, and that
				// becomes a failure message.
				JSONObject data = jObject.getJSONObject("data");
				JSONArray list = data.getJSONArray("list");
				List<DownloadVideoBean> videos = JsonBeanParser.parseDownloadVideos(list);

				// obtainMessage takes a pooled Message already aimed at api.handler.
				Message msg = api.handler.obtainMessage();
				msg.what = api.MSG_DOWNLOAD_LIST_OK;
				msg.obj = videos;

				api.handler.sendMessage(msg);
			} else {
				api.handler.sendEmptyMessage(api.MSG_DOWNLOAD_LIST_FAILED);
			}
		} catch (Exception e) {
			e.printStackTrace();
			api.handler.sendEmptyMessage(api.MSG_DOWNLOAD_LIST_FAILED);
		}
	}
}
