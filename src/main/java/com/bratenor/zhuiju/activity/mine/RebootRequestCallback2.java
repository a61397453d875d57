/*
 * Handles the reply to a device reboot request. The status.errorcode, compared with "OK" ignoring
 * case, only changes the toast text; either way the app exits 3000 ms later through
 * RestartAppRunnable. A reply with invalid JSON or without a status object is only printed, and no
 * exit is scheduled. A network failure is only logged.
 */
package com.bratenor.zhuiju.activity.mine;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import org.json.JSONObject;

/**
 * 重启回调(重启设备)
 */
class RebootRequestCallback2 extends RequestCallBack<String> {
    final AboutVideoSmartActivity activity;

    RebootRequestCallback2(AboutVideoSmartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            String responseString = responseInfo.result;
            Log.d(AboutVideoSmartActivity.TAG, "pushReboot:onSuccess" + responseString);
            JSONObject object = new JSONObject(responseString);
            JSONObject statusObj = object.getJSONObject("status");
            String errorcode = statusObj.optString("errorcode");
            if ("OK".equalsIgnoreCase(errorcode)) {
                ToastUtil.showLong("设备已经重启,即将退出App");
            } else {
                ToastUtil.showLong("设备重启失败，请手动重启，即将退出App");
            }
            //延迟3s退出App
            new Handler().postDelayed(new RestartAppRunnable(this), 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d(AboutVideoSmartActivity.TAG, "pushReboot onFailure:" + s);
    }
}
