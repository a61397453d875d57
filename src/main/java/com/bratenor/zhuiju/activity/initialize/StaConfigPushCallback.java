/*
 * Turns the HTTP reply to the set_sta_config POST into a handler message for
 * OtherWifiConfigActivity: 1 when the reply's status.errorcode is exactly OK, otherwise 2.
 * Transport failures, non-OK codes and malformed JSON all lead to the same message 2.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class StaConfigPushCallback extends RequestCallBack<String> {

    final OtherWifiConfigActivity activity;

    StaConfigPushCallback(OtherWifiConfigActivity configActivity) {
        activity = configActivity;
    }

    @Override
    public void onFailure(HttpException error, String errorMsg) {
        Log.i(OtherWifiConfigActivity.TAG, errorMsg + "**");

        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        //返回200就算成功了,然后根据真实结果切换状态
        try {
            String response = responseInfo.result;
            Log.i(OtherWifiConfigActivity.TAG, "pushRelayConfig onsuccess:\n" + response);
            // A missing status object throws JSONException and ends in message 2. A missing
            // errorcode reads as an empty string and also gives 2; the check here is
            // case-sensitive, unlike the one in WlanReloadCallback.
            JSONObject rootObj = new JSONObject(response);
            JSONObject statusObj = rootObj.getJSONObject("status");
            String statusCode = statusObj.optString("errorcode");
            if ("OK".equals(statusCode)) {
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(2);
        }
    }

}
