/*
 * Parses the list of plays the user has added and hands it to the fragment's handler as message 0;
 * every other outcome sends message 1. Unlike the detail and rows replies, this reply is judged by
 * status.errorcode being "OK", and its list is read from data.playlist.
 */
package com.bratenor.zhuiju.activity.newui;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CalendarPlaylistCallback extends RequestCallBack<String> {

	final FollowCalendarFragment fragment;

	CalendarPlaylistCallback(FollowCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.d(FollowCalendarFragment.TAG, " onFailure:" + msg);

		fragment.handler.sendEmptyMessage(1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String responseStr = responseInfo.result;
			Log.d(FollowCalendarFragment.TAG, "添加的剧集列表信息:" + "ok");
			JSONObject jsonObject = new JSONObject(responseStr);
			// A reply without a status object, errorcode string, data object or playlist array
			// throws here or below, and the catch sends message 1.
			JSONObject statusObject = jsonObject.getJSONObject("status");

			String errorcode = statusObject.getString("errorcode");

			if ("OK".equals(errorcode)) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				JSONArray playlistArray = dataObject.getJSONArray("playlist");
				List<PlayBean> plays = JsonBeanParser.parsePlayItems(playlistArray);

				// A null or empty parse result counts as failure, so message 0 always carries at
				// least one play.
				if (plays != null && plays.size() > 0) {
					Message msg = fragment.handler.obtainMessage();
					msg.what = 0;
					msg.obj = plays;
					fragment.handler.sendMessage(msg);
				} else {
					fragment.handler.sendEmptyMessage(1);
				}

			} else {
				fragment.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			fragment.handler.sendEmptyMessage(1);
		}
	}
}
