/*
 * Handles the login reply and reports to the login activity through handler6. If resultcode is
 * "000000" and parseUserInfo turns "row" into a non-null user, message 101 is sent. It carries the
 * user in obj and the row's JSON text in its data bundle under "raw". Every other outcome sends
 * message 100 with user-facing text: a network error, a parse error, or the server's "resultinfo".
 */
package com.bratenor.zhuiju.activity.login;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.bean.FirmInfoBean;

import org.json.JSONObject;

class LoginCallback extends RequestCallBack<String> {

    LoginCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        Message message = activity.handler6.obtainMessage(100);
        message.obj = "网络异常,请重试";
        activity.handler6.sendMessage(message);
        Log.d(LoginActivity.TAG9, "pulllogin fail" + msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        Log.i(LoginActivity.TAG9, "pulllogin onsuccess");
        try {
            JSONObject json = new JSONObject(result);
            String resultCode = json.optString("resultcode");
            String resultInfo = json.optString("resultinfo");
            if ("000000".equals(resultCode)) {
                // optJSONObject returns null when "row" is missing rather than throwing.
                JSONObject jobj = json.optJSONObject( "row");
                final FirmInfoBean user = JsonBeanParser.parseUserInfo(jobj);
                if (user != null) {
                    Message msg = activity.handler6.obtainMessage(101);
                    msg.obj = user;
                    Bundle extra = new Bundle();
                    // The receiver gets both the parsed bean and the row's own JSON text.
                    extra.putString("raw", jobj.toString());
                    msg.setData(extra);
                    activity.handler6.sendMessage(msg);
                } else {
                    Message msg = activity.handler6.obtainMessage(100);
                    msg.obj = "数据解析异常,请重试";
                    activity.handler6.sendMessage(msg);
                }
            } else {
                Message msg = activity.handler6.obtainMessage(100);
                msg.obj = resultInfo;
                activity.handler6.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();// #debug #error
            Message msg = activity.handler6.obtainMessage(100);
            msg.obj = "数据解析异常,请重试";
            activity.handler6.sendMessage(msg);
        }
    }

    final LoginActivity activity;
}
