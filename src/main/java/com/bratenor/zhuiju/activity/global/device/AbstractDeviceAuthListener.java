/*
 * Maps the step callbacks of device authentication onto onAuthSuccess and onAuthFailure, logging
 * each step as it goes.
 */
package com.bratenor.zhuiju.activity.global.device;

import android.util.Log;

public abstract class AbstractDeviceAuthListener implements DeviceAuthListener {
	private final static String TAG = AbstractDeviceAuthListener.class
			.getSimpleName();
	
	@Override
	public void onGetSnSuccess() {
		Log.d(TAG, "onGetSnSuccess");
		// The handler calls this only when the stored token is still valid and fresh, so it counts
		// as full success.
		onAuthSuccess();
	}

	@Override
	public void onGetSnFail() {
		Log.d(TAG, "onGetSnFail");
		onAuthFailure();
	}

	@Override
	public void onGetPwdSuccess() {
		// There is no outcome here yet; the token request follows, and its result calls
		// onAuthSuccess or onAuthFailure directly.
		Log.d(TAG, "onGetPwdSuccess");
	}

	@Override
	public void onGetPwdFail() {
		Log.d(TAG, "onGetPwdFail");
		onAuthFailure();
	}

	@Override
	public abstract void onAuthSuccess() ;

	@Override
	public abstract void onAuthFailure() ;

}
