/*
 * Handles the HTTP reply that reads back the box's current relay connection. When status.errorcode
 * is OK, the data object is copied field by field into a WifiBean, which is posted as message 3 so
 * the handler can check the ssid and state. A transport failure, a non-OK code or any parse error,
 * such as a missing status or data object, posts message 4 instead.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.bean.WifiBean;

import org.json.JSONObject;

class PullRelayConfigCallback2 extends RequestCallBack<String> {

    final ManualRelayConfigActivity activity;

    PullRelayConfigCallback2(ManualRelayConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.i(ManualRelayConfigActivity.TAG, s + "**");
        activity.handler.sendEmptyMessage(4);
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        try {
            String string = info.result;
            // the response carries the wifi key, so it is not logged
            Log.i(ManualRelayConfigActivity.TAG, "pullRelayConfig onsuccess");
            JSONObject jsonObject = new JSONObject(string);
            JSONObject status = jsonObject.getJSONObject("status");
            // optString yields an empty string when errorcode is absent, which fails the OK test
            // instead of throwing.
            String errorCode = status.optString("errorcode");
            if (!"OK".equals(errorCode)) {
                activity.handler.sendEmptyMessage(4);
                return;
            }
            JSONObject data = jsonObject.getJSONObject("data");
            String ssid = data.optString("ssid");
            String encryption = data.optString("encryption");
            // optInt and optString fall back to 0 and an empty string, so missing data fields
            // produce a bean holding those defaults instead of an error.
            int state = data.optInt("state");
            String charset = data.optString("charset");
            int signal = data.optInt("signal");
            int channel = data.optInt("channel");
            String password = data.optString("key");
            WifiBean wifiBean = new WifiBean(ssid, password, encryption, signal, channel, state, charset);
            // obtainMessage takes a pooled Message that already targets this handler, so only what
            // and obj need setting.
            Message message = activity.handler.obtainMessage();
            message.what = 3;
            message.obj = wifiBean;
            activity.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(4);
        }
    }
}
