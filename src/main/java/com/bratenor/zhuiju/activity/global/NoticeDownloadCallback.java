/*
 * Handles the reply to notifyServerDownload. It logs the raw body on success and ignores failures,
 * so no caller ever learns how the download notice went.
 */
package com.bratenor.zhuiju.activity.global;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class NoticeDownloadCallback extends RequestCallBack<String> {

    @Override
    public void onFailure(HttpException arg0, String arg1) {

    }


    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        Log.d(PlaySubscribeManager.logTag, "noticeServerDownload result:" + arg0.result);
    }
}
