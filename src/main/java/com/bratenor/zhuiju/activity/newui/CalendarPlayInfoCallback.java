/*
 * Parses the server reply to a play-detail request from the follow calendar and reports the
 * outcome to the fragment's handler. Message 4 carries the parsed PlayBean and message 5 signals
 * failure. A known error code can instead start a device re-authentication, whose callback repeats
 * the same request for playId.
 */
package com.bratenor.zhuiju.activity.newui;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.global.device.DeviceAuthManager;

import org.json.JSONObject;

class CalendarPlayInfoCallback extends RequestCallBack<String> {
	final long playId;
	final FollowCalendarFragment fragment;

	CalendarPlayInfoCallback(FollowCalendarFragment fragment, long playId) {
		this.fragment = fragment;
		this.playId = playId;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.d(FollowCalendarFragment.TAG, " onFailure:" + msg);

		fragment.handler.sendEmptyMessage(5);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String responseStr = responseInfo.result;
			JSONObject jsonObject = new JSONObject(responseStr);
			String resultcode = jsonObject.optString("resultcode");

			// A missing "playlistinfo" object makes getJSONObject throw, and the catch turns that
			// into message 5.
			if ("000000".equals(resultcode)) {
				JSONObject playInfoObject = jsonObject.getJSONObject("playlistinfo");
				PlayBean play = JsonBeanParser.parsePlayBean(playInfoObject);
				Message msg = fragment.handler.obtainMessage();
				msg.what = 4;
				msg.obj = play;
				fragment.handler.sendMessage(msg);

			} else if (DeviceAuthManager.isKnownErrorCode(resultcode) && fragment.lastIndex < 1) {
				// Re-authentication is tried only while fragment.lastIndex is below 1; otherwise
				// the known code ends as message 5 like any other.
				new DeviceAuthManager(fragment.getActivity(), new CalendarPlayInfoTokenCallback(this)).useDefaultSn();
			} else {
				fragment.handler.sendEmptyMessage(5);
			}
		} catch (Exception e) {
			e.printStackTrace();
			fragment.handler.sendEmptyMessage(5);
		}
	}
}
