/*
 * Receives the outcome of the device authentication started by BgPicCallback. Success and failure
 * act alike: they reload MyApp.uuid from the stored token, request the login background again and
 * raise exitPending. BgPicCallback stops retrying once exitPending reaches two.
 */
package com.bratenor.zhuiju.activity.login;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.device.AbstractDeviceAuthListener;
import com.bratenor.zhuiju.commonutil.PrefsHelper;

class LoginRetryCallback extends AbstractDeviceAuthListener {

    LoginRetryCallback(BgPicCallback bgPicCallback) {
        this.parentCallback = bgPicCallback;
    }

    @Override
    public void onAuthSuccess() {
        MyApp.uuid = PrefsHelper.getToken();
        parentCallback.activity.fetchBackgroundUrl();
        parentCallback.activity.exitPending++;
    }

    @Override
    public void onAuthFailure() {
        MyApp.uuid = PrefsHelper.getToken();
        parentCallback.activity.fetchBackgroundUrl();
        parentCallback.activity.exitPending++;
    }

    final BgPicCallback parentCallback;
}
