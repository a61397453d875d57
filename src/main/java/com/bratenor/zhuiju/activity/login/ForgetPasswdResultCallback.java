/*
 * Turns the reply to the forgot-password submission into handler5 messages: 101 when resultcode is
 * "000000", otherwise 100. A server refusal carries its "resultinfo" text in obj. A network
 * failure or unparsable reply sends 100 with obj left null.
 */
package com.bratenor.zhuiju.activity.login;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class ForgetPasswdResultCallback extends RequestCallBack<String> {

    ForgetPasswdResultCallback(ForgetPasswdActivity forgetPasswdActivity) {
        this.activity = forgetPasswdActivity;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        activity.handler5.sendEmptyMessage(100);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        try {
            JSONObject json = new JSONObject(result);
            // optString returns an empty string for a missing key. A reply without "resultcode"
            // therefore takes the failure branch instead of throwing.
            String resultCode = json.optString("resultcode");
            String resultInfo = json.optString("resultinfo");
            if ("000000".equals(resultCode)) {
                activity.handler5.sendEmptyMessage(101);
            } else {
                Message msg = activity.handler5.obtainMessage(100);
                msg.obj = resultInfo;
                activity.handler5.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler5.sendEmptyMessage(100);
        }
    }

    final ForgetPasswdActivity activity;
}
