/*
 * Handles the HTTP reply to a bind request and forwards the outcome to the activity's
 * resultHandler. A reply whose resultcode is "000000" posts 102 with the bound index in arg1. Any
 * other code posts 103 carrying the server's resultinfo text. Unparseable JSON or a network
 * failure also posts 103, with a fixed retry message as obj.
 */
package com.bratenor.zhuiju.activity.mine;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 执行绑定
 *
 */
class BindCallback extends RequestCallBack<String> {
    /**
     * Index echoed back in arg1 of message 102, so the receiver can tell which item was bound.
     */
    final int bindIndex;
    final AboutVideoSmartActivity activity;

    BindCallback(AboutVideoSmartActivity activity, int bindIndex) {
        this.activity = activity;
        this.bindIndex = bindIndex;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String responseString = responseInfo.result;
        Log.i(AboutVideoSmartActivity.TAG, "pushBind onsuccess:" + responseString);
        try {
            JSONObject resultObj = new JSONObject(responseString);
            String r_code = resultObj.optString("resultcode");
            String r_info = resultObj.optString("resultinfo");
            // The code is compared as a string; optString yields "" when resultcode is absent, so
            // a missing code lands in the 103 branch.
            if ("000000".equals(r_code)) {
                Message message = activity.resultHandler.obtainMessage(102);
                message.arg1 = bindIndex;
                activity.resultHandler.sendMessage(message);
            } else {
                Message message = activity.resultHandler.obtainMessage(103);
                message.obj = r_info;
                activity.resultHandler.sendMessage(message);
            }

        } catch (Exception e) {
            // Any exception from parsing, including one caused by a null body, becomes message 103
            // instead of escaping the callback.
            e.printStackTrace();
            Message msg = activity.resultHandler.obtainMessage(103);
            msg.obj = "数据解析异常,请重试";
            activity.resultHandler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Message msg = activity.resultHandler.obtainMessage(103);
        msg.obj = "网络异常,请重试";
        activity.resultHandler.sendMessage(msg);
    }
}
