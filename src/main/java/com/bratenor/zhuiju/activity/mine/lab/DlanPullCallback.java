/*
 * Parses the reply to the home-sharing status request and posts the outcome to LabActivity's
 * handler, so DlanHandler does the UI work. On success it posts code 0 with a DLanBean built from
 * data.status and data.interface. A non-"OK" errorcode, a parse error or a network failure all
 * post code 1.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class DlanPullCallback extends RequestCallBack<String> {
    final LabActivity activity;

    DlanPullCallback(LabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String response = responseInfo.result;
        Log.d(LabActivity.TAG, "pullDlanConfig onSuccess" + response);
        try {
            JSONObject json = new JSONObject(response);
            // getJSONObject throws when "status" is missing, and the catch then posts 1. optString
            // gives "" for a missing errorcode, which also fails the check. The comparison is
            // case-sensitive, so "ok" counts as a failure.
            String errorCode = json.getJSONObject("status").optString("errorcode");
            if (!"OK".equals(errorCode)) {
                activity.handler.sendEmptyMessage(1);
                return;
            }
            JSONObject dataObj = json.getJSONObject("data");
            // optInt yields 0 when data.status is absent, so a missing field reads as sharing off.
            int status = dataObj.optInt("status");
            String inface = dataObj.optString("interface");
            LabActivity.DLanBean bean = activity.new DLanBean(status, inface);
            Message msg = activity.handler.obtainMessage();
            msg.what = 0;
            msg.obj = bean;
            activity.handler.sendMessage(msg);

        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d(LabActivity.TAG, "onFailure"+s);
        activity.handler.sendEmptyMessage(1);
    }
}
