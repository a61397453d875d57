/*
 * Copies the stored token into MyApp.uuid after device authentication, whether it succeeds or
 * fails.
 */
package com.bratenor.zhuiju.activity.newui;

import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.device.AbstractDeviceAuthListener;
import com.bratenor.zhuiju.commonutil.PrefsHelper;

class LauncherTokenCallback extends AbstractDeviceAuthListener {

	final LauncherActivity launcher;

	LauncherTokenCallback(LauncherActivity launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onAuthSuccess() {
		Log.d(LauncherActivity.TAG, "onGetTokenSuccess");
		MyApp.uuid = PrefsHelper.getToken();
		// Only on success, and only when checkAppVersion is set, does the launcher's handler get
		// message 1.
		if (launcher.checkAppVersion) {
			launcher.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onAuthFailure() {
		Log.d(LauncherActivity.TAG, "onGetTokenFail");
		MyApp.uuid = PrefsHelper.getToken();
	}}
