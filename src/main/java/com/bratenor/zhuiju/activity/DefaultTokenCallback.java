/*
 * Listener for the default-SN path WelcomeActivity takes when MyApp.networkType is 2 or 3. On
 * success it copies the saved token into MyApp.uuid; a failure is ignored without any log.
 */
package com.bratenor.zhuiju.activity;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.device.AbstractDeviceAuthListener;
import com.bratenor.zhuiju.commonutil.PrefsHelper;

class DefaultTokenCallback extends AbstractDeviceAuthListener {

	final WelcomeActivity activity;

	DefaultTokenCallback(WelcomeActivity a) {
		this.activity = a;
	}

	@Override
	public void onAuthSuccess() {
		MyApp.uuid = PrefsHelper.getToken();
	}

	@Override
	public void onAuthFailure() {

	}
}
