/*
 * Turns the router's device-info reply into a FirmwareBean for DeviceApi.pullFirmwareInfo.
 * Transport failures go to onRequestError, and a status errorcode other than OK goes to
 * onMessageError with the code and errinfo. Any parse or decode exception goes to onJsonError.
 */
package com.bratenor.zhuiju.activity.global;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.global.callback.ResultCallback;
import com.bratenor.zhuiju.bean.FirmwareBean;

import java.net.URLDecoder;

import org.json.JSONObject;

class FirmwareInfoCallback extends RequestCallBack<String> {
        final DeviceApi owner;
        final ResultCallback callback;

        FirmwareInfoCallback(DeviceApi owner, ResultCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void onFailure(HttpException e, String s) {
            Log.d(DeviceApi.TAG, "pullFirmwareInfo fail :" + s);
            callback.onRequestError(e, s);
        }

        @Override
        public void onSuccess(ResponseInfo<String> info) {
            try {
                String jsonString = info.result;
                Log.i(DeviceApi.TAG, "pullFirmwareInfo onsuccess:\n" + jsonString);

                JSONObject json = new JSONObject(jsonString);
                // optString returns an empty string for absent keys, so a reply without errorcode
                // fails the OK test and is reported as a message error, whereas a missing status
                // object throws and becomes a JSON error.
                String errorCode = json.getJSONObject("status").optString("errorcode");
                String errinfo = json.getJSONObject("status").optString("errinfo");
                if ("OK".equalsIgnoreCase(errorCode)) {
                    JSONObject dataJson = json.getJSONObject("data");
                    // Every data field is read with optString, so absent fields reach FirmwareBean
                    // as empty strings rather than failing the parse.
                    String distribId = dataJson.optString("distrib_id");
                    String distribName = dataJson.optString("distrib_name");
                    String distribRelease = dataJson.optString("distrib_release");
                    String machine = dataJson.optString("machine");
                    String curVersionName = dataJson.optString("cur_version_name");
                    String newVersionName = dataJson.optString("new_version_name");
                    String serviceVersionName = dataJson.optString("service_version_name");
                    String serviceFirmwareInfo = dataJson.optString("service_firm_info");
                    // The two firmware notes arrive URL-encoded and are decoded as UTF-8, so for
                    // example a%20b+c becomes a b c. A malformed percent sequence throws, and the
                    // whole reply is reported as a JSON error.
                    serviceFirmwareInfo = URLDecoder.decode(serviceFirmwareInfo, "utf-8");
                    String newFirmwareInfo = dataJson.optString("new_firm_info");
                    newFirmwareInfo = URLDecoder.decode(newFirmwareInfo, "utf-8");

                    FirmwareBean firmwareBean = new FirmwareBean(distribId, distribName,
                            distribRelease, machine, curVersionName, newVersionName,
                            serviceVersionName, serviceFirmwareInfo, newFirmwareInfo);
                    callback.onSuccess(firmwareBean);
                } else {
                    callback.onMessageError(errorCode, errinfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onJsonError();
            }
        }
    }
