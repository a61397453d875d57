/*
 * xUtils string-response callback: a failure shows the 接入失败！ toast, and a success logs the body
 * and posts empty message 2 to the given handler.
 */
package com.bratenor.zhuiju.activity.mine.share2.net;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class HandlerRequestCallback extends RequestCallBack<String> {
    final GuestApi owner;
    final Handler handler;

     HandlerRequestCallback(GuestApi owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.showLong("接入失败！");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.i("BlackListActivity", "GuestListAdapter onSuccess==" + responseInfo.result);
        // Only the what code reaches the handler; the response body is logged but not passed on.
        handler.sendEmptyMessage(2);

    }
}
