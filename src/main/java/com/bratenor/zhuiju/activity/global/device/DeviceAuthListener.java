/*
 * Declares a success and a failure callback for each of the three authentication steps: serial
 * number, password and token.
 */
package com.bratenor.zhuiju.activity.global.device;

/**
 * 盒子认证过程（取 SN、取密码、取 token）的回调，由 DeviceMessageHandler 调用。
 */
public interface DeviceAuthListener {

	void onGetSnSuccess();

	void onGetSnFail();

	void onGetPwdSuccess();

	void onGetPwdFail();

	void onAuthSuccess();

	void onAuthFailure();
}
