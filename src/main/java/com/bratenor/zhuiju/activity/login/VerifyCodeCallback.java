/*
 * Reports the server's verdict on an entered verification code to handler5. On resultcode "000000"
 * it sends 401 with the code given at construction. A server refusal sends 400 with "resultinfo",
 * and a network failure or unparsable reply sends 400 with obj null.
 */
package com.bratenor.zhuiju.activity.login;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONObject;

class VerifyCodeCallback extends RequestCallBack<String> {

    VerifyCodeCallback(ForgetPasswdActivity forgetPasswdActivity, String code) {
        this.activity = forgetPasswdActivity;
        // The code is kept only to be handed back in the 401 message; the reply is not checked
        // against it.
        this.code = code;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        activity.handler5.sendEmptyMessage(400);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        LogUtils.d("result=" + result);
        try {
            JSONObject json = new JSONObject(result);
            String resultCode = json.optString("resultcode");
            String resultInfo = json.optString("resultinfo");
            if ("000000".equals(resultCode)) {
                // pass the code on to the activity on success
                Message msg = activity.handler5.obtainMessage(401);
                msg.obj = code;
                activity.handler5.sendMessage(msg);
            } else {
                Message msg = activity.handler5.obtainMessage(400);
                msg.obj = resultInfo;
                activity.handler5.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse errors end like network failures: message 400 with no text.
            activity.handler5.sendEmptyMessage(400);
        }
    }

    final ForgetPasswdActivity activity;

    final String code;
}
