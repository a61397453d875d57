/*
 * Maps an HTTP reply onto SettingActivityNew's handler. It sends 0 when status.errorcode equals OK
 * exactly, and 1 for any other errorcode, a JSON parse error or an HTTP failure.
 */
package com.bratenor.zhuiju.activity.mine;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SettingPushCallback extends RequestCallBack<String> {
    final SettingActivityNew activity;

    SettingPushCallback(SettingActivityNew settingactivitynew) {
        super();
        activity = settingactivitynew;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        try {
            String s = responseinfo.result;
            Log.i(SettingActivityNew.TAG, (new StringBuilder()).
                    append("pushRefactory onsuccess:\n").append(s).toString());
            JSONObject jsonObject = new JSONObject(s);
            // A reply without a status object makes getJSONObject throw JSONException, which is
            // caught and sent as 1.
            JSONObject jo1 = jsonObject.getJSONObject("status");
            String errorCode = jo1.optString("errorcode");
            // The comparison is case-sensitive, so "ok" is treated as failure code 1.
            if ("OK".equals(errorCode)) {
                activity.handler.sendEmptyMessage(0);
            } else {
                activity.handler.sendEmptyMessage(1);
            }
        } catch (JSONException jsonexception) {
            // Only JSONException is caught here; other runtime exceptions from the try block are
            // not turned into code 1.
            jsonexception.printStackTrace();
            activity.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        Log.d(SettingActivityNew.TAG, (new StringBuilder()).append("onFailure:").
                append(s).toString());
        activity.handler.sendEmptyMessage(1);
    }
}
