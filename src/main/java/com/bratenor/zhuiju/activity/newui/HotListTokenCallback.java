/*
 * Token listener for the hot list retry. It copies the stored token into MyApp.uuid, then either
 * repeats the hot list request with the original requestType or toasts and posts MSG_REFRESH_DONE.
 */
package com.bratenor.zhuiju.activity.newui;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.device.AbstractDeviceAuthListener;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class HotListTokenCallback extends AbstractDeviceAuthListener {
    final HotListCallback callback;
    HotListTokenCallback(HotListCallback callback){
        this.callback = callback;
    }
    @Override
    public void onAuthSuccess() {
        MyApp.uuid = PrefsHelper.getToken();
        // Reusing requestType sends the retried response down the same hotPageNum or moreType
        // branch.
        callback.fragment.requestHotList(true, callback.requestType);
    }

    @Override
    public void onAuthFailure() {
        MyApp.uuid = PrefsHelper.getToken();
        ToastUtil.showLong("获取token失败");
        callback.fragment.handler.sendEmptyMessage(HotRecommendFragment.MSG_REFRESH_DONE);
    }
}
