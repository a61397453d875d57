/*
 * Interprets a bind-status query reply and posts one what code to the activity's resultHandler.
 * With resultcode "000000" it compares the returned row's sn and uid with the expected pair. No
 * row posts 104, both matching posts 105, only sn matching posts 107, and only uid matching posts
 * 106. An error code, bad JSON or a network failure posts 100 with a message string.
 */
package com.bratenor.zhuiju.activity.mine;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 解绑(或绑定)状态回调
 *
 */
class BindStatusCallback extends RequestCallBack<String> {
    final AboutVideoSmartActivity activity;
    /**
     * Serial and user id the caller expects. Both must be non-null, otherwise equals throws and
     * the catch posts 100.
     */
    final String expectedSn;
    final String expectedUid;

    BindStatusCallback(AboutVideoSmartActivity activity, String expectedSn, String expectedUid) {
        this.activity = activity;
        this.expectedSn = expectedSn;
        this.expectedUid = expectedUid;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String responseString = responseInfo.result;
        Log.i(AboutVideoSmartActivity.TAG, "pushBindStatus onsuccess:" + responseString);
        try {
            JSONObject resultObj = new JSONObject(responseString);
            String r_code = resultObj.optString("resultcode");
            String r_info = resultObj.optString("resultinfo");
            if ("000000".equals(r_code)) {
                JSONObject rowObj = resultObj.optJSONObject("row");
                String uid;
                String sn;
                // optString returns "" for missing keys, so a row without sn or uid simply fails
                // to match.
                if (rowObj != null) {
                    uid = rowObj.optString("uid");
                    sn = rowObj.optString("sn");
                    // Example: with expected sn "A" and uid "u1", a row with sn "A" and uid "u2"
                    // gives 107, and a row with sn "B" and uid "u1" gives 106.
                    if (expectedSn.equals(sn) && expectedUid.equals(uid)) {
                        //都已经绑定
                        activity.resultHandler.sendEmptyMessage(105);
                    } else if (expectedSn.equals(sn)) {
                        activity.resultHandler.sendEmptyMessage(107);
                    } else if (expectedUid.equals(uid)) {
                        // When the row matches neither expected value, no message is posted at
                        // all.
                        activity.resultHandler.sendEmptyMessage(106);
                    }
                } else {
                    //都没绑定
                    activity.resultHandler.sendEmptyMessage(104);
                }
            } else {
                // On a server-side error code, obj carries resultinfo for display.
                Message message = activity.resultHandler.obtainMessage(100);
                message.obj = r_info;
                activity.resultHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message message = activity.resultHandler.obtainMessage(100);
            message.obj = "数据解析异常,请重试";
            activity.resultHandler.sendMessage(message);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Message msg = activity.resultHandler.obtainMessage(100);
        msg.obj = "网络异常,请重试";
        activity.resultHandler.sendMessage(msg);
    }
}
