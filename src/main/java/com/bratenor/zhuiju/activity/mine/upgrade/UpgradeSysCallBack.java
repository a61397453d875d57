/*
 * Reads one poll of the router's system-upgrade status and reports it to the given Handler as a
 * bare code. 4 means the upgrade is still pending and should be polled again; -4 means anything
 * else, including network and parse errors.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class UpgradeSysCallBack extends RequestCallBack<String> {
    final UpgradeProgressActivity activity;
    final Handler handler;

    UpgradeSysCallBack(UpgradeProgressActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d(UpgradeProgressActivity.TAG, "pullSysUpgrade onFailure:" + s);
        // A network failure gives the same -4 as any finished or failed status, so the handler
        // stops polling either way.
        handler.sendEmptyMessage(-4);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            String str = responseInfo.result;
            Log.d(UpgradeProgressActivity.TAG, "pullSysUpgrade onSuccess:" + str);
            JSONObject json = new JSONObject(str);
            JSONObject stateObject = json.getJSONObject("status");
            String error_code = stateObject.optString("errorcode");

            // Unlike FirmwareInfoCallBack, the status is matched case-sensitively here; only the
            // exact string "PENDING" keeps the poll going.
            if ("PENDING".equals(error_code)) {
                handler.sendEmptyMessage(4);     // 继续检测升级状态
            } else {
                handler.sendEmptyMessage(-4);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A reply without a "status" object, or one that is not JSON, stops polling with -4.
            handler.sendEmptyMessage(-4);
        }
    }
}
