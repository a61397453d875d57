/*
 * Reads the router's relay status reply and records one play event for the given video through
 * VideoPlayUtils.reportPlayEvent. Each path reports exactly once. State 0 is reported only when
 * the status errorcode is "OK" and data.state is 1; network failures, other error codes, other
 * states and parse errors all report 1.
 */
package com.bratenor.zhuiju.activity.global;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;

import org.json.JSONObject;

// private state passed on: 0 = on, 1 = off
final class RelayStatusCallback extends RequestCallBack<String> {

	final VideoBean video;
	final int playType;

	RelayStatusCallback(VideoBean video, int playType) {
		this.video = video;
		this.playType = playType;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.i(VideoPlayUtils.TAG, "pullRelayStatus onFailure:" + msg);
		VideoPlayUtils.reportPlayEvent(video, playType, 1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String result = responseInfo.result;
			Log.i(VideoPlayUtils.TAG, "pullRelayStatus onsuccess:\n" + result);
			JSONObject jsonObj = new JSONObject(result);
			JSONObject jsonStatus = jsonObj.getJSONObject("status");
			String errorcode = jsonStatus.optString("errorcode");
			if (!"OK".equals(errorcode)) {
				
				VideoPlayUtils.reportPlayEvent(video, playType, 1);
			} else {
				JSONObject data = jsonObj.getJSONObject("data");
				data.optString("ssid");
				int instruction = 0;
				// optInt gives 0 when state is missing or not numeric, which takes the off branch.
				// For example, {"status":{"errorcode":"OK"},"data":{"state":1}} reports 0, and
				// state 2 reports 1.
				instruction = data.optInt("state");
				if (1 == instruction) {
					VideoPlayUtils.reportPlayEvent(video, playType, 0);
				} else {
					VideoPlayUtils.reportPlayEvent(video, playType, 1);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			
			// A malformed body, or a missing status or data object, lands here, and the play event
			// is still counted.
			VideoPlayUtils.reportPlayEvent(video, playType, 1);
		}

	}

}
