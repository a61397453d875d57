/*
 * Passes a successful firmware result to the fragment's handler as message 12, with the
 * FirmwareBean as the message object, so the handler processes it on its own thread; onFinish does
 * nothing.
 */
package com.bratenor.zhuiju.activity.newui;

import android.os.Message;

import com.bratenor.zhuiju.activity.global.callback.ResultCallback;
import com.bratenor.zhuiju.bean.FirmwareBean;

class FirmwareRequestCallback extends ResultCallback<FirmwareBean> {

	final NavigationDrawerFragment fragment;

	FirmwareRequestCallback(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(FirmwareBean result) {
		Message msg = fragment.handler.obtainMessage(12, result);
		fragment.handler.sendMessage(msg);
	}

	@Override
	public void onFinish() {

	}
}
