/*
 * Handles the HTTP reply to pushing the manual relay settings to the box. An OK status.errorcode
 * posts message 1, and ManualRelayHandler then starts the reconnect after the box reboots. A
 * network failure, another code, or a body that is not JSON with a status object posts 2, which
 * shows the failure in the loading dialog.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class PushRelayConfigCallback extends RequestCallBack<String> {

    final ManualRelayConfigActivity activity;

    PushRelayConfigCallback(ManualRelayConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.i(ManualRelayConfigActivity.TAG, s + "**");
        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        try {
            String string = info.result;
            Log.i(ManualRelayConfigActivity.TAG, "pushRelayConfig onsuccess:\n" + string);
            JSONObject jsonObject = new JSONObject(string);
            JSONObject status = jsonObject.getJSONObject("status");
            // optString gives an empty string for a missing errorcode, so that case also posts 2.
            String errorCode = status.optString("errorcode");
            if ("OK".equals(errorCode)) {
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
