/*
 * Parses the get_sta_status reply into a WifiBean and passes it to OtherWifiHandler as message 3.
 * It sends 4 instead on a transport failure, a non-OK status.errorcode or any parse error. The
 * handler then decides success by comparing the bean's SSID and state with the form.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.bean.WifiBean;

import org.json.JSONObject;

class StaStatusCallback extends RequestCallBack<String> {

    final OtherWifiConfigActivity activity;

    StaStatusCallback(OtherWifiConfigActivity configActivity) {
        activity = configActivity;
    }

    @Override
    public void onFailure(HttpException error, String errorMsg) {
        Log.i(OtherWifiConfigActivity.TAG, errorMsg + "**");
        activity.handler.sendEmptyMessage(4);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            String response = responseInfo.result;
            // the response carries the password, so it is not logged
            Log.i(OtherWifiConfigActivity.TAG, "pullRelayConfig onsuccess");
            JSONObject rootObj = new JSONObject(response);
            JSONObject statusObj = rootObj.getJSONObject("status");
            String statusCode = statusObj.optString("errorcode");

            if (!"OK".equals(statusCode)) {
                //盒子没返回正确数据
                activity.handler.sendEmptyMessage(4);
            } else {
                // data must be present once the status is OK, or getJSONObject throws and 4 is
                // sent. The fields inside are read with opt getters, so missing ones become empty
                // strings or 0.
                JSONObject dataObj = rootObj.getJSONObject("data");

                String ssid = dataObj.optString("ssid");
                String encyrption = dataObj.optString("encryption");
                // The router's state value goes into the bean's disabled/relay-state slot, and the
                // handler treats only 1 as connected.
                int disabled = dataObj.optInt("state");
                String charset = dataObj.optString("charset");
                int signal = dataObj.optInt("signal");
                int channel = dataObj.optInt("channel");
                String pwd = dataObj.optString("key");

                WifiBean bean = new WifiBean(ssid, pwd, encyrption, signal, channel, disabled, charset);
                // obtainMessage takes a pooled Message already targeted at this handler.
                Message msg = activity.handler.obtainMessage();
                msg.what = 3;
                msg.obj = bean;
                activity.handler.sendMessage(msg);

            }

        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(4);
        }
    }

}
