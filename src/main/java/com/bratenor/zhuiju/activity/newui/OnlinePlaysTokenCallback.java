/*
 * Completes the re-authentication started by OnlinePlaysListCallback, refreshing MyApp.uuid from
 * the stored token in both outcomes.
 */
package com.bratenor.zhuiju.activity.newui;

import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.device.AbstractDeviceAuthListener;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class OnlinePlaysTokenCallback extends AbstractDeviceAuthListener {
	final OnlinePlaysListCallback callback;

	OnlinePlaysTokenCallback(OnlinePlaysListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onAuthSuccess() {
		MyApp.uuid = PrefsHelper.getToken();
		Log.d(OnlinePlaysInfoFragmentNewUE.TAG + callback.fragment.playCategory, "获取token成功:");
		// Always reloads with true, the pull-down argument, whichever direction the failed request
		// came from.
		callback.fragment.loadPlays(true);
	}

	@Override
	public void onAuthFailure() {
		MyApp.uuid = PrefsHelper.getToken();
		Log.d(OnlinePlaysInfoFragmentNewUE.TAG + callback.fragment.playCategory, "获取token失败:");
		ToastUtil.showLong("获取token失败");
		// -1 makes OnlinePlaysHandler show the refresh-failed toast and end the refresh animation.
		callback.fragment.handler.sendEmptyMessage(-1);
	}
	
}
