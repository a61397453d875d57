/*
 * Reports the result of the request that sends a verification code, as handler5 messages: 201 when
 * resultcode is "000000", 200 otherwise.
 */
package com.bratenor.zhuiju.activity.login;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONObject;

class PushVerifyCodeCallback extends RequestCallBack<String> {

    PushVerifyCodeCallback(ForgetPasswdActivity forgetPasswdActivity) {
        this.activity = forgetPasswdActivity;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        LogUtils.d("pushVerifyCode failure=" + exception);
        // A network failure posts 200 with obj null, while a server refusal below carries its
        // "resultinfo" text.
        activity.handler5.sendEmptyMessage(200);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        LogUtils.d("pushVerifyCode success=" + result);
        try {
            JSONObject json = new JSONObject(result);
            String resultCode = json.optString("resultcode");
            String resultInfo = json.optString("resultinfo");
            if ("000000".equals(resultCode)) {
                activity.handler5.sendEmptyMessage(201);
            } else {
                Message msg = activity.handler5.obtainMessage(200);
                msg.obj = resultInfo;
                activity.handler5.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An unparsable reply also ends as 200 with no text, the same as a network failure.
            activity.handler5.sendEmptyMessage(200);
        }
    }

    final ForgetPasswdActivity activity;
}
