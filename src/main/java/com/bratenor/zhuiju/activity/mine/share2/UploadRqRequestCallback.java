/*
 * xUtils HTTP callback for QR requests that turns each response into a message for the activity's
 * handler. type picks the pair of codes: "get" in any case uses 0 for success and 1 for failure,
 * and any other value uses 2 and 3. Success requires status.errorcode to equal "OK". Otherwise,
 * and also on an HTTP failure or any exception while parsing, the failure code is sent with a text
 * message.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.bean.QrInfoBean;
import com.bratenor.zhuiju.commonutil.UmengUtil;

import org.json.JSONObject;

class UploadRqRequestCallback extends RequestCallBack<String> {
    final UploadRqCodeActivity activity;
    final String type;

    UploadRqRequestCallback(UploadRqCodeActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // HTTP failures are logged at wtf level and reported to analytics before the message is
        // posted.
        Log.wtf(UploadRqCodeActivity.TAG, msg, error);
        UmengUtil.reportError(activity.getApplicationContext(), error, msg);
        if ("get".equalsIgnoreCase(type)) {
            activity.handler.sendMessage(activity.handler.obtainMessage(1, msg));
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(3, msg));
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            String result = responseInfo.result;
            Log.d(UploadRqCodeActivity.TAG, "onSuccess:" + result);
            JSONObject resultObject = new JSONObject(result);
            // The compare ignores case; a missing status or errorcode throws a JSONException,
            // which the catch below turns into a failure.
            if ("OK".equalsIgnoreCase(resultObject.getJSONObject("status").getString("errorcode"))) {
                if ("get".equalsIgnoreCase(type)) {
                    JSONObject object = resultObject.getJSONObject("data");
                    // optString returns "" for an absent key, so the bean may hold an empty name
                    // or URL instead of failing.
                    String qrName = object.optString("QR_name");
                    String qrUrl = object.optString("QR_url");
                    QrInfoBean bean = new QrInfoBean(qrName, qrUrl);
                    activity.handler.sendMessage(activity.handler.obtainMessage(0, bean));
                } else {
                    // Non-get successes parse no data and send an empty string; UploadRqHandler
                    // treats code 2 as a successful delete.
                    activity.handler.sendMessage(activity.handler.obtainMessage(2, ""));
                }
            } else {
                // A missing errorinfo throws, and the catch then sends the exception text instead.
                String msg = resultObject.getJSONObject("status").getString("errorinfo");
                if ("get".equalsIgnoreCase(type)) {
                    activity.handler.sendMessage(activity.handler.obtainMessage(1, msg));
                } else {
                    activity.handler.sendMessage(activity.handler.obtainMessage(3, msg));
                }
            }
        } catch (Exception e) {
            // Any exception here, including bad JSON or a null result, is reported and sent as the
            // failure code with e.toString().
            e.printStackTrace();
            UmengUtil.reportError(activity.getApplicationContext(), e, e.toString());
            if ("get".equalsIgnoreCase(type)) {
                activity.handler.sendMessage(activity.handler.obtainMessage(1, e.toString()));
            } else {
                activity.handler.sendMessage(activity.handler.obtainMessage(3, e.toString()));
            }
        }
    }
}
