/*
 * Converts the shutdown HTTP reply into a code on the ShutdownActivity's handler. It sends 0 when
 * status.errorcode equals OK, and 1 for any other errorcode, any parsing exception or an HTTP
 * failure.
 */
package com.bratenor.zhuiju.activity.mine;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class ShutdownRequestCallback extends RequestCallBack<String> {
    final ShutdownActivity activity;

    ShutdownRequestCallback(ShutdownActivity shutdownactivity) {
        super();
        activity = shutdownactivity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        try {
            String s = responseinfo.result;
            Log.d(ShutdownActivity.TAG, (new StringBuilder()).
                    append("pushShutdown:onSuccess").append(s).toString());
            // A reply without a status object throws into the catch below and becomes code 1.
            JSONObject jsonobject = (new JSONObject(s)).getJSONObject("status");
            String s1 = jsonobject.optString("errorcode");
            // Unlike the reboot callback this comparison is case-sensitive, so "ok" counts as
            // failure here.
            if ("OK".equals(s1)) {
                activity.handler.sendEmptyMessage(0);
            } else {
                activity.handler.sendEmptyMessage(1);
            }
        } catch (Exception exception) {
            // Catching Exception covers JSON errors and any other runtime exception raised while
            // parsing, so each such case still sends code 1.
            exception.printStackTrace();
            activity.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        Log.d(ShutdownActivity.TAG, (new StringBuilder()).
                append("pushShutdown onFailure:").append(s).toString());
        activity.handler.sendEmptyMessage(1);
    }
}
