/*
 * Listener WelcomeActivity uses with useDefaultSn() when on network type 1 but the SSID lacks the
 * box prefix. On success it copies the saved token into MyApp.uuid; on failure it only logs.
 */
package com.bratenor.zhuiju.activity;

import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.device.AbstractDeviceAuthListener;
import com.bratenor.zhuiju.commonutil.PrefsHelper;

class DefaultSnCallback extends AbstractDeviceAuthListener {

	final WelcomeActivity activity;

	DefaultSnCallback(WelcomeActivity a) {
		this.activity = a;
	}

	@Override
	public void onAuthSuccess() {
		Log.d(WelcomeActivity.TAG2, "通过默认SN获取token成功");
		MyApp.uuid = PrefsHelper.getToken();
	}

	@Override
	public void onAuthFailure() {
		Log.d(WelcomeActivity.TAG2, "通过默认SN获取token失败");
	}
}
