/*
 * Handles the response to the request that reads the Wi-Fi settings for WifiConfigAcitityReBuider,
 * and reports to a Handler. A loaded configuration posts message 0 with a WifiConfigBean, and
 * every failure posts message 1. The JSON needs a status.errorcode of OK and a data object. The
 * full SSID and password are stored through CommonUtil before the prefix is removed for display.
 * Parse errors, other error codes and transport failures all end in message 1.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

// 拉取Wi-Fi配置信息的HTTP请求回调类
class ReBuilderPullCallback extends RequestCallBack<String> {
    final WifiConfigAcitityReBuider activity;
    final Handler handler;

    ReBuilderPullCallback(WifiConfigAcitityReBuider activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    // 请求成功回调方法
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            String result = responseInfo.result;
            // 响应中含有密码，不输出内容
            Log.i(activity.tag, "pullWifiConfig onsuccess");

            JSONObject root = new JSONObject(result);
            // The match ignores case. A missing status or data object throws JSONException, which
            // is caught below and reported as message 1.
            if ("OK".equalsIgnoreCase(root.getJSONObject("status").optString("errorcode"))) {
                // 解析Wi-Fi配置数据（兼容字段缺失）
                JSONObject data = root.getJSONObject("data");
                // Absent string fields come back as "" from optString, never null, so the bean
                // never holds null text from here.
                String ssid = data.optString("ssid");
                String psw = data.optString("key");
                String mode = data.optString("mode");
                String encryption = data.optString("encryption");
                // -1 stands for "ht_bw not sent" and is carried in the bean unchanged.
                int htbw = data.optInt("ht_bw", -1);

                // 保存ssid和密码
                Log.d(activity.tag, "save ssid&pwd");
                // The full SSID, prefix included, is what gets stored with the password; only the
                // bean shown to the user drops the prefix.
                CommonUtil.setWifiPassword(activity.getApplicationContext(), ssid, psw);

                // 移除SSID前缀
                String displaySsid = ssid.startsWith(AppConstants.SSID_PREFIX)
                        ? ssid.replaceFirst(AppConstants.SSID_PREFIX, "")
                        : ssid;

                WifiConfigBean config = new WifiConfigBean(displaySsid, psw, mode, encryption, htbw);
                Message msg = handler.obtainMessage(0, config);
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }
    }

    // 请求失败回调方法
    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d(activity.tag, "pullWifiConfig onFailure:" + msg);
        handler.sendEmptyMessage(1);
    }
}
