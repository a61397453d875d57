/*
 * Parses the router's device-info reply into a FirmwareBean and posts FIRMWARE_OK with it, or
 * FIRMWARE_FAIL, to whichever Handler requestFirmwareInfo was given. Every outcome becomes exactly
 * one message: a network error, a non-OK status, a missing object or a decode error. That lets
 * AppUpgradeChecker's and FirmwareUpgradeActivity's handlers share this parser.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.bean.FirmwareBean;

import java.net.URLDecoder;

import org.json.JSONObject;

final class FirmwareInfoCallBack extends RequestCallBack<String> {
    final Handler handler;

    FirmwareInfoCallBack(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d(AppUpgradeChecker.TAG, "pullFirmwareInfo fail :" + s);
        handler.sendEmptyMessage(AppUpgradeChecker.FIRMWARE_FAIL);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            String result = responseInfo.result;
            Log.i(AppUpgradeChecker.TAG, "pullFirmwareInfo onsuccess:\n" + result);
            //获取操作系统信息
            JSONObject json = new JSONObject(result);
            // getJSONObject throws when "status" is missing, and the catch turns that into
            // FIRMWARE_FAIL.
            JSONObject stateObject = json.getJSONObject("status");
            String error_code = stateObject.optString("errorcode");

            // Status "OK" is matched ignoring case; anything else, including an absent errorcode
            // read as "", is a failure.
            if (!"OK".equalsIgnoreCase(error_code)) {
                handler.sendEmptyMessage(AppUpgradeChecker.FIRMWARE_FAIL);
            } else {
                JSONObject data = json.getJSONObject("data");
                String distrib_id = data.optString("distrib_id");
                String distrib_name = data.optString("distrib_name");
                String distrib_release = data.optString("distrib_release");
                String machine = data.optString("machine");

                // Missing version fields become "", which FirmwareHandler treats as no upgrade and
                // which compareVersion turns into 0.
                String cur_version_name = data.optString("cur_version_name");
                String new_version_name = data.optString("new_version_name");
                String service_version_name = data.optString("service_version_name");

                String service_firm_info = data.optString("service_firm_info");// 当前固件介绍信息
                String new_firm_info = data.optString("new_firm_info");// 最新固件介绍信息
                // The two info texts arrive URL-encoded; decoding turns "+" into spaces, and a
                // malformed "%" escape throws, which the catch reports as FIRMWARE_FAIL.
                service_firm_info = URLDecoder.decode(service_firm_info, "utf-8");
                new_firm_info = URLDecoder.decode(new_firm_info, "utf-8");
                Log.d(AppUpgradeChecker.TAG, service_firm_info);

                FirmwareBean fb = new FirmwareBean(distrib_id, distrib_name,
                        distrib_release, machine,
                        cur_version_name, new_version_name, service_version_name, service_firm_info, new_firm_info);
                // The bean travels in msg.obj, and both handlers cast it back to FirmwareBean
                // under FIRMWARE_OK.
                Message msg = handler.obtainMessage();
                msg.what = AppUpgradeChecker.FIRMWARE_OK;
                msg.obj = fb;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(AppUpgradeChecker.FIRMWARE_FAIL);
        }

    }
}
