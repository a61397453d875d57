/*
 * Auth listener that WelcomeActivity passes to DeviceAuthManager.start() when the Wi-Fi SSID has
 * the box prefix. The SN callbacks and auth failure only log. On auth success it copies the token
 * from PrefsHelper into MyApp.uuid, so the token must already be saved by then.
 */
package com.bratenor.zhuiju.activity;

import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.device.AbstractDeviceAuthListener;
import com.bratenor.zhuiju.commonutil.PrefsHelper;

class BoxSnCallback extends AbstractDeviceAuthListener {

	final WelcomeActivity activity;

	BoxSnCallback(WelcomeActivity a) {
		this.activity = a;
	}

	@Override
	public void onGetSnFail() {
		Log.d(WelcomeActivity.TAG2, "获取盒子SN失败");
	}

	@Override
	public void onGetSnSuccess() {
		Log.d(WelcomeActivity.TAG2, "获取盒子SN成功");
	}

	@Override
	public void onAuthSuccess() {
		Log.d(WelcomeActivity.TAG2, "通过盒子SN获取token成功");
		MyApp.uuid = PrefsHelper.getToken();
	}

	@Override
	public void onAuthFailure() {
		Log.d(WelcomeActivity.TAG2, "通过盒子SN获取token失败");
	}

}
