/*
 * Turns the reboot HTTP reply into a code on the ShutdownActivity's handler. It sends 2 when the
 * JSON reply's status.errorcode is OK, and 3 for any other errorcode, a parsing exception or an
 * HTTP failure.
 */
package com.bratenor.zhuiju.activity.mine;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class RebootRequestCallback extends RequestCallBack<String> {
    final ShutdownActivity activity;

    RebootRequestCallback(ShutdownActivity shutdownactivity) {
        super();
        activity = shutdownactivity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        try {
            String s = responseinfo.result;
            Log.d(ShutdownActivity.TAG, (new StringBuilder()).
                    append("pushReboot:onSuccess").append(s).toString());
            // A reply with no status object makes getJSONObject throw, which goes to the catch and
            // sends 3. A missing errorcode comes back from optString as a non-OK value, so it also
            // sends 3.
            JSONObject jsonobject = (new JSONObject(s)).getJSONObject("status");
            String s1 = jsonobject.optString("errorcode");
            // Case is ignored here, so "ok" also counts as success, while ShutdownRequestCallback
            // compares case-sensitively.
            if ("OK".equalsIgnoreCase(s1)) {
                activity.handler.sendEmptyMessage(2);
            } else {
                activity.handler.sendEmptyMessage(3);
            }
        } catch (Exception exception) {
            // Any exception in parsing, not only JSON errors, still ends as failure code 3.
            exception.printStackTrace();
            activity.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        Log.d(ShutdownActivity.TAG, (new StringBuilder()).
                append("pushReboot onFailure:").append(s).toString());
        activity.handler.sendEmptyMessage(3);
    }
}
