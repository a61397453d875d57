/*
 * Parses the server's reply to a user-info submission and reports it to
 * ModifyPersonalInfoActivity.resultHandler as exactly one message. A network failure, an
 * exception, a non-"000000" resultcode or an unparsable "row" each send what 100. Success sends
 * what 101, with the FirmInfoBean in obj and the raw row JSON under "raw" in its Bundle.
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
 * 提交用户信息的结果回调
 */
class ModifyInfoCallback extends RequestCallBack<String> {

    final ModifyPersonalInfoActivity activity;

    ModifyInfoCallback(ModifyPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d(ModifyPersonalInfoActivity.TAG, "pushUserInfo fail" + msg);
        // Sent with no obj, so the handler's what 100 case must accept a null obj as well as a
        // String.
        activity.resultHandler.sendEmptyMessage(100);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        String result = response.result;
        Log.i(ModifyPersonalInfoActivity.TAG, "pushUserInfo onsuccess");
        try {
            JSONObject root = new JSONObject(result);
            String resultCode = root.optString("resultcode");
            String resultInfo = root.optString("resultinfo");

            if (!"000000".equals(resultCode)) {
                Message msg = activity.resultHandler.obtainMessage(100);
                msg.obj = resultInfo;
                activity.resultHandler.sendMessage(msg);

            } else {
                // optJSONObject returns null when "row" is missing or not an object; what happens
                // next depends on JsonBeanParser.parseUserInfo.
                JSONObject rowObj = root.optJSONObject("row");
                FirmInfoBean firmInfo = JsonBeanParser.parseUserInfo(rowObj);
                if (firmInfo != null) {
                    Message msg = activity.resultHandler.obtainMessage(101);
                    msg.obj = firmInfo;
                    Bundle data = new Bundle();
                    // This is only reached when parsing gave a bean, and the raw JSON travels with
                    // it so the receiver can store or re-parse the full row.
                    data.putString("raw", rowObj.toString());
                    msg.setData(data);

                    activity.resultHandler.sendMessage(msg);

                } else {
                    Message msg = activity.resultHandler.obtainMessage(100);
                    msg.obj = "数据解析异常,请重试";

                    activity.resultHandler.sendMessage(msg);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            activity.resultHandler.sendEmptyMessage(100);
        }

    }
}
