/*
 * Handles the reply to PlaySubscribeManager.subscribe, where flag holds the request type chosen
 * there. Type 1 replies come from the router and succeed when status.errorcode is OK, after which
 * the servlet is told through notifyServer. Other types come from the servlet and succeed on
 * resultcode 000000, after which the router is told through unsubscribe. In both cases the
 * caller's onSuccess runs before the follow-up request.
 */
package com.bratenor.zhuiju.activity.global;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.global.callback.BaseResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SubscribeStatusCallback extends RequestCallBack<String> {
    final PlaySubscribeManager outer;
    final BaseResultCallback callback;
    final int flag;
    final PlayBean bean;

    SubscribeStatusCallback(PlaySubscribeManager outer, BaseResultCallback callback, int flag, PlayBean bean) {
        this.outer = outer;
        this.callback = callback;
        this.flag = flag;
        this.bean = bean;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Passes xUtils' start event on to the caller after the base class has handled it.
        callback.onStart();
    }


    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        try {
            Log.d(PlaySubscribeManager.logTag, "subscribe result:" + arg0.result);
            JSONObject object = new JSONObject(arg0.result);
            if (flag == 1) {
                JSONObject status = object.getJSONObject("status");
                String errcode = status.optString("errorcode");
                if ("OK".equals(errcode)) {
                    callback.onSuccess(bean);
                    // Runs after onSuccess, so the flag it sends reflects whatever state the
                    // caller left on the bean.
                    outer.notifyServer(bean);
                } else {
                    String errmsg = status.optString("errorinfo");
                    callback.onMessageError(errcode, errmsg);
                }
            } else {

                String errcode = object.optString("resultcode");
                String errmsg = object.optString("resultinfo");
                if ("000000".equals(errcode)) {
                    callback.onSuccess(bean);

                    String url = MyApp.routerBaseUrl + "/index.php/video/video/play_unsubscribe";

                    // Failures of this follow-up request are only logged by
                    // NoticeUnsubscribeCallback and never reach this callback.
                    outer.unsubscribe(bean);
                } else {
                    callback.onMessageError(errcode, errmsg);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onJsonError();
        }
    }


    @Override
    public void onFailure(HttpException arg0, String arg1) {
        callback.onRequestError(arg0, arg1);
    }
}
