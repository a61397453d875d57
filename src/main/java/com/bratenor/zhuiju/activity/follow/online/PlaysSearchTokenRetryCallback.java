/*
 * Finishes the device auth started by PlaysSearchLoadCallback; in both outcomes the app-wide uuid
 * is first reloaded from the stored token. Failure sends message 4 to the fragment's handler, the
 * same code as an unparsable response.
 */
package com.bratenor.zhuiju.activity.follow.online;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.device.AbstractDeviceAuthListener;
import com.bratenor.zhuiju.commonutil.PrefsHelper;

class PlaysSearchTokenRetryCallback extends AbstractDeviceAuthListener {
	final PlaysSearchLoadCallback parentCallback;

	PlaysSearchTokenRetryCallback(PlaysSearchLoadCallback callback) {
		super();
		parentCallback = callback;
	}
	
	@Override
	public void onAuthSuccess() {
		MyApp.uuid = PrefsHelper.getToken();
		// After the refresh the banner request that failed is sent again.
		parentCallback.fragment.requestBanner(parentCallback.fragment.category);
	}

	@Override
	public void onAuthFailure() {
		MyApp.uuid = PrefsHelper.getToken();
		parentCallback.fragment.handler.sendEmptyMessage(4);
	}
}
