/*
 * Token listener for the play detail retry. It copies the stored token into MyApp.uuid, then
 * either repeats requestPlayDetail with the saved list and index or posts MSG_REFRESH_DONE.
 */
package com.bratenor.zhuiju.activity.newui;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.device.AbstractDeviceAuthListener;
import com.bratenor.zhuiju.commonutil.PrefsHelper;

class PlayInfoTokenCallback extends AbstractDeviceAuthListener {
    final PlayInfoCallback callback;
    PlayInfoTokenCallback(PlayInfoCallback callback){
        this.callback = callback;
    }
    @Override
    public void onAuthSuccess() {
        MyApp.uuid = PrefsHelper.getToken();
        callback.fragment.requestPlayDetail(callback.list, callback.index);
    }

    @Override
    public void onAuthFailure() {
        MyApp.uuid = PrefsHelper.getToken();
        // Failure here shows no toast. It only posts MSG_REFRESH_DONE.
        callback.fragment.handler.sendEmptyMessage(HotRecommendFragment.MSG_REFRESH_DONE);
    }
}
