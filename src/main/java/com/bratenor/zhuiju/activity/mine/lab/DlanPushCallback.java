/*
 * Handles the reply to a home-sharing on/off request. An "OK" errorcode posts code 2, so
 * DlanHandler pulls the status again. Any other errorcode, unparseable JSON or a network failure
 * posts code 3, which shows a failure result.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class DlanPushCallback extends RequestCallBack <String>{
    final LabActivity activity;

    DlanPushCallback(LabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String response = responseInfo.result;
        Log.d(LabActivity.TAG, "pushDlanConfig onSuccess" + response);
        try {
            JSONObject json = new JSONObject(response);
            String errorcode = json.getJSONObject("status").optString("errorcode");
            // The switch is not updated from this reply; it changes only when the follow-up pull
            // reports the new status.
            if ("OK".equals(errorcode)) {
                activity.handler.sendEmptyMessage(2);
                return;
            }else {
                activity.handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d(LabActivity.TAG, "onFailure" + s);
        activity.handler.sendEmptyMessage(3);
    }
}
