/*
 * Reports the outcome of the set_wlan_reload request to the caller's handler as MSG_RELOAD_OK or
 * MSG_RELOAD_FAIL. Only a reply whose status.errorcode equals OK, ignoring case, counts as
 * success. Transport errors, other codes and unparsable JSON all send MSG_RELOAD_FAIL.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

final class WlanReloadCallback extends RequestCallBack<String> {

    final Handler handler;

    WlanReloadCallback(Handler h) {
        handler = h;
    }

    @Override
    public void onFailure(HttpException error, String errorMsg) {
        Log.d(WlanReloader.TAG, "pushSetWifiReload onFailure:" + errorMsg);
        handler.sendEmptyMessage(WlanReloader.MSG_RELOAD_FAIL);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        //返回200就算成功了,然后根据真实结果切换状态
        try {
            String response = responseInfo.result;
            Log.i(WlanReloader.TAG, "pushSetWifiReload onsuccess:\n" + response);
            JSONObject rootObj = new JSONObject(response);
            JSONObject statusObj = rootObj.getJSONObject("status");

            String statusCode = statusObj.optString("errorcode");
            // equalsIgnoreCase also accepts "ok" or "Ok"; a missing errorcode reads as an empty
            // string and fails.
            if ("OK".equalsIgnoreCase(statusCode)) {
                handler.sendEmptyMessage(WlanReloader.MSG_RELOAD_OK);
            } else {
                handler.sendEmptyMessage(WlanReloader.MSG_RELOAD_FAIL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(WlanReloader.MSG_RELOAD_FAIL);
        }
    }

}
