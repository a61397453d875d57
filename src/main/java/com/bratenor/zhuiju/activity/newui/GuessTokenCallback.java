/*
 * Token listener for the guess list retry. Both outcomes first copy the stored token into
 * MyApp.uuid. Success then requests the guess list again, and failure toasts and posts
 * MSG_REFRESH_DONE.
 */
package com.bratenor.zhuiju.activity.newui;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.device.AbstractDeviceAuthListener;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class GuessTokenCallback extends AbstractDeviceAuthListener {
    final GuessListCallback callback;

    GuessTokenCallback(GuessListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAuthSuccess() {
        MyApp.uuid = PrefsHelper.getToken();
        // After the refresh the guess list page that failed is requested again.
        callback.fragment.requestGuessList(callback.fragment.pageNum);
    }

    @Override
    public void onAuthFailure() {
        // The token is copied even on failure, so MyApp.uuid holds whatever PrefsHelper stores at
        // that point.
        MyApp.uuid = PrefsHelper.getToken();
        ToastUtil.showLong("获取token失败");
        callback.fragment.handler.sendEmptyMessage(HotRecommendFragment.MSG_REFRESH_DONE);
    }
}
