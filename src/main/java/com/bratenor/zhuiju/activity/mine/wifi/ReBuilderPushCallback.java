/*
 * Handles the response to saving a Wi-Fi configuration from WifiConfigAcitityReBuider. It posts
 * message 2 with the bean it was given, or message 3 with errorinfo as msg.obj. Only an OK
 * errorcode together with empty errorinfo counts as success. On OK it first copies data.retime
 * into the activity's selectedMode. JSON errors and transport failures post an empty message 3.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

// 推送Wi-Fi配置的HTTP请求回调类
class ReBuilderPushCallback extends RequestCallBack<String> {
    final WifiConfigAcitityReBuider activity;
    final Handler handler;
    /**
     * This bean is the one that was pushed, and it is handed back as the success payload.
     */
    final WifiConfigBean bean;

    ReBuilderPushCallback(WifiConfigAcitityReBuider activity, Handler handler, WifiConfigBean bean) {
        this.activity = activity;
        this.handler = handler;
        this.bean = bean;
    }

    // 请求成功回调方法
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            String result = responseInfo.result;
            Log.i(activity.tag, "pushWifiConfig onsuccess:" + result);
            JSONObject root = new JSONObject(result);
            // Both reads throw JSONException when status is missing; a missing errorcode or
            // errorinfo becomes "".
            String errorcode = root.getJSONObject("status").optString("errorcode");
            String errorinfo = root.getJSONObject("status").optString("errorinfo");
            if ("OK".equalsIgnoreCase(errorcode)) {
                try {
                    // Without retime, selectedMode becomes 0. Without a data object, the exception
                    // is caught and logged, selectedMode keeps its old value, and processing
                    // continues.
                    activity.selectedMode = root.getJSONObject("data").optInt("retime", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(activity.tag, "no retime,old device");
                }

                // WiFi配置保存处理
                if (TextUtils.isEmpty(errorinfo)) {
                    // For example, errorcode "ok" with no errorinfo posts 2, but "OK" with
                    // errorinfo "busy" posts 3 carrying "busy".
                    Message msg = handler.obtainMessage(2, bean);
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = errorinfo;
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            } else {
                Message msg = new Message();
                msg.obj = errorinfo;
                msg.what = 3;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
    }

    // 请求失败回调方法
    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d(activity.tag, "pushWifiConfig onFailure:" + msg);
        handler.sendEmptyMessage(3);
    }
}
