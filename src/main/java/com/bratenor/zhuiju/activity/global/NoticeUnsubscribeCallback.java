/*
 * Handles the reply to unsubscribe, which is sent only after the servlet has accepted an
 * unsubscription. It logs the body at info level and does nothing on failure.
 */
package com.bratenor.zhuiju.activity.global;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class NoticeUnsubscribeCallback extends RequestCallBack<String> {
    final PlaySubscribeManager outer;

    NoticeUnsubscribeCallback(PlaySubscribeManager outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {

    }


    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        Log.i(PlaySubscribeManager.logTag, "noticeBoxUnsub result:" + arg0.result);
    }

}
