/*
 * Reacts to the outcome of the token refresh that VideoListCallback2 starts. Both outcomes reload
 * the stored token into MyApp.uuid. Success retries the video-list request, while failure sends
 * message 1 to the fragment's handler, the same code the list callback sends for errors.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.device.AbstractDeviceAuthListener;
import com.bratenor.zhuiju.commonutil.PrefsHelper;

class TokenRefreshCallback extends AbstractDeviceAuthListener {
	final VideoListCallback2	videoCallback;

	TokenRefreshCallback(final VideoListCallback2 videoListCallback2) {
		super();
		this.videoCallback = videoListCallback2;
	}

	@Override
	public void onAuthSuccess() {

		MyApp.uuid = PrefsHelper.getToken();
		Log.d(PlayVideosFragment.TAG, "获取token成功:" + MyApp.uuid);
		this.videoCallback.fragment.requestVideoList();

	}

	@Override
	public void onAuthFailure() {
		MyApp.uuid = PrefsHelper.getToken();
		Log.d(PlayVideosFragment.TAG, "获取token失败:" + MyApp.uuid);
		this.videoCallback.fragment.handler
				.sendEmptyMessage(1);
	}
}
