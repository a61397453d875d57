/*
 * Parses the episode rows for one category on one calendar day and posts them to the fragment's
 * handler as message 2, or as message 3 on failure. index picks the category id used while
 * parsing; position and date are only carried into the message. A known error code can instead
 * start a device re-authentication that repeats the request.
 */
package com.bratenor.zhuiju.activity.newui;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.global.device.DeviceAuthManager;
import com.bratenor.zhuiju.bean.TaskBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CalendarRowsCallback extends RequestCallBack<String> {
	final int index;
	final FollowCalendarFragment fragment;
	final String date;
	final int position;

	CalendarRowsCallback(FollowCalendarFragment fagCal, int index, int position, String date) {
		this.fragment = fagCal;
		this.index = index;
		this.position = position;
		this.date = date;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.d(FollowCalendarFragment.TAG, " onFailure:" + msg);

		fragment.handler.sendEmptyMessage(3);

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String responseStr = responseInfo.result;
			JSONObject jsonObject = new JSONObject(responseStr);
			String resultcode = jsonObject.optString("resultcode");

			if ("000000".equals(resultcode)) {
				JSONArray rowsArray = jsonObject.getJSONArray("rows");

				// index must be a valid position in fragment.categoryIds, or the lookup throws and
				// the catch sends message 3.
				List<TaskBean> items = JsonBeanParser.parsePlaylistItems(rowsArray, fragment.categoryIds[index]);
				Message message = fragment.handler.obtainMessage();
				message.what = 2;
				message.obj = items;
				// arg1 holds the category index, arg2 the grid position, and the bundle holds the
				// date string; getData creates an empty bundle when the message has none.
				message.arg1 = index;
				message.arg2 = position;
				Bundle data = message.getData();
				data.putString("date", date);
				message.setData(data);
				fragment.handler.sendMessage(message);

			} else if (DeviceAuthManager.isKnownErrorCode(resultcode) && fragment.lastIndex < 1) {
				new DeviceAuthManager(fragment.getActivity(), new CalendarRowsTokenCallback(this)).useDefaultSn();
			} else {
				fragment.handler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
			fragment.handler.sendEmptyMessage(3);
		}
	}
}
