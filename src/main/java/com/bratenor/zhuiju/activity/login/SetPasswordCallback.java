/*
 * Parses the server's reply to a set-password request and reports it to
 * SetPasswordActivity.handler as exactly one message. what 100 covers a network failure, an
 * exception, a non-"000000" resultcode or an unparsable "row". what 101 carries the FirmInfoBean
 * in obj and the row JSON under "raw".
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

/**
 * 设置密码请求的结果回调
 */
class SetPasswordCallback extends RequestCallBack<String> {

    final SetPasswordActivity activity;

    SetPasswordCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d(SetPasswordActivity.TAG, "pushUserInfo fail" + msg);
        // Sent with no obj, so the what 100 case must cope with a null obj as well as the
        // resultinfo String.
        activity.handler.sendEmptyMessage(100);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        String result = response.result;
        Log.i(SetPasswordActivity.TAG, "pushUserInfo onsuccess");
        try {
            JSONObject root = new JSONObject(result);
            String resultCode = root.optString("resultcode");
            String resultInfo = root.optString("resultinfo");

            if (!"000000".equals(resultCode)) {
                Message msg = activity.handler.obtainMessage(100);
                msg.obj = resultInfo;
                activity.handler.sendMessage(msg);

            } else {
                // optJSONObject returns null when "row" is absent; the outcome then rests on what
                // JsonBeanParser.parseUserInfo returns.
                JSONObject rowObj = root.optJSONObject("row");
                FirmInfoBean firmInfo = JsonBeanParser.parseUserInfo(rowObj);
                if (firmInfo != null) {
                    Message msg = activity.handler.obtainMessage(101);
                    msg.obj = firmInfo;
                    Bundle data = new Bundle();
                    // The raw row JSON is bundled beside the parsed bean so the receiver keeps
                    // every field the server sent.
                    data.putString("raw", rowObj.toString());
                    msg.setData(data);

                    activity.handler.sendMessage(msg);

                } else {
                    Message msg = activity.handler.obtainMessage(100);
                    msg.obj = "数据解析异常,请重试";

                    activity.handler.sendMessage(msg);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(100);
        }

    }
}
