package com.bratenor.zhuiju.activity.follow.online;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.device.AbstractDeviceAuthListener;
import com.bratenor.zhuiju.commonutil.PrefsHelper;

/**
 * Completes the token refresh started by the search-load callback.
 */
class PlaysSearchTokenRetryCallback extends AbstractDeviceAuthListener {
	final PlaysSearchLoadCallback parentCallback;

	PlaysSearchTokenRetryCallback(PlaysSearchLoadCallback callback) {
		super();
		parentCallback = callback;
	}
	
	@Override
	public void onAuthSuccess() {
		MyApp.uuid = PrefsHelper.getToken();
		// After the refresh this requests play list 15, page 1, not the search request that
		// failed.
		parentCallback.fragment.requestPlayList(15, 1);
	}

	@Override
	public void onAuthFailure() {
		MyApp.uuid = PrefsHelper.getToken();
		// Refresh failure posts what 4, the same message as a parse failure.
		parentCallback.fragment.handler.sendEmptyMessage(4);
	}
}
