/*
 * Completes the device auth started by PlaysPageLoadCallback; in both outcomes the app-wide uuid
 * is first reloaded from the stored token. Success logs the uuid and asks the fragment for the
 * same page again, while failure sends -1 to the fragment's handler.
 */
package com.bratenor.zhuiju.activity.follow.online;

import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.device.AbstractDeviceAuthListener;
import com.bratenor.zhuiju.commonutil.PrefsHelper;

class PlaysTokenRetryCallback extends AbstractDeviceAuthListener {
	final PlaysPageLoadCallback classifyCallback;

	PlaysTokenRetryCallback(PlaysPageLoadCallback callback) {
		super();
		this.classifyCallback = callback;
	}
	
	@Override
	public void onAuthSuccess() {
		MyApp.uuid = PrefsHelper.getToken();
		Log.d(PageFragmentNew.TAG + classifyCallback.fragment.category,
				"获取token成功:" + MyApp.uuid);
		classifyCallback.fragment.requestPlayList(classifyCallback.pageIndex,1);
	}

	@Override
	public void onAuthFailure() {
		MyApp.uuid = PrefsHelper.getToken();
		classifyCallback.fragment.handler.sendEmptyMessage(-1);
	}

}
