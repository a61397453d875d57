/*
 * Auth listener that SnMessageHandler creates for each SN. On success it copies the stored token
 * into MyApp.uuid and saves it under the SN through CommonUtil, so a later fetch of the same SN
 * can reuse it. Failure is only logged.
 */
package com.bratenor.zhuiju.activity.global;

import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.device.AbstractDeviceAuthListener;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.PrefsHelper;

class SnTokenCallback extends AbstractDeviceAuthListener{
	final SnMessageHandler handler;
	final String sn;

	SnTokenCallback(SnMessageHandler handler, String sn) {
		this.handler = handler;
		this.sn = sn;
	}

	@Override
	public void onAuthSuccess() {
		Log.d(SnFetcher.TAG, "通过新的SN获取token成功");
		MyApp.uuid = PrefsHelper.getToken();
		CommonUtil.saveWifiPassword(handler.fetcher.context, sn, PrefsHelper.getToken());
	}
	
	@Override
	public void onAuthFailure() {
		Log.d(SnFetcher.TAG, "通过新的SN获取token失败");
	}
	
}
