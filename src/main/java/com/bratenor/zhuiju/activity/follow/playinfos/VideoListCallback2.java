/*
 * Handles the HTTP response for the online video list and reports the outcome to the fragment's
 * handler. A resultcode of "000000" is success: the rows become OnlineVideoBean objects, sent as
 * message 0 with the category id in arg1. A known device-auth code on the first page starts a
 * token refresh that retries through TokenRefreshCallback. Every other outcome, including network
 * failure and any parse exception, sends message 1.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.follow.bean.OnlineVideoBean;
import com.bratenor.zhuiju.activity.global.device.DeviceAuthManager;
import com.bratenor.zhuiju.commonutil.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class VideoListCallback2 extends RequestCallBack<String> {
	final PlayVideosFragment	fragment;

	VideoListCallback2(final PlayVideosFragment playVideosFragment2) {
		super();
		this.fragment = playVideosFragment2;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		LogUtil.log(PlayVideosFragment.TAG, "onFailure:arg1->" + arg0.getMessage() + arg1);
		this.fragment.handler.sendEmptyMessage(1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> jsonObject) {
		try {
			String result = jsonObject.result;
			Log.d(PlayVideosFragment.TAG, "在线视频列表信息：result:" + result);
			JSONObject json = new JSONObject(result);
			String resultCode = json
					.optString("resultcode");
			String resultInfo = json
					.optString("resultinfo");
			if ("000000".equals(resultCode)) {
				JSONArray dataArray = json.getJSONArray("rows");
				String categoryId = json.getString("categoryid");
				List<OnlineVideoBean> videos = JsonBeanParser
						.parseOnlineVideos(
						dataArray);

				Message msg = this.fragment.handler
						.obtainMessage();
				msg.what = 0;
				msg.obj = videos;
				// An empty categoryid becomes 0 and "3" becomes 3; a missing key (getString
				// throws) or a non-numeric value lands in the catch, which sends message 1.
				msg.arg1 = (categoryId == null || categoryId.equals("")) ? 0
						: Integer.parseInt(categoryId);
				this.fragment.handler.sendMessage(msg);

			} else if (DeviceAuthManager.isKnownErrorCode(resultCode)) {
				// A token refresh is tried only while currentPage is below 1; later pages report
				// the error directly as message 1.
				if (this.fragment.currentPage < 1) {
					new DeviceAuthManager(this.fragment.getActivity(),
							new TokenRefreshCallback(this))
							.useDefaultSn();
				} else {
					this.fragment.handler.sendEmptyMessage(1);
				}

			} else {
				//error
				this.fragment.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.fragment.handler.sendEmptyMessage(1);
		}
	}
}
