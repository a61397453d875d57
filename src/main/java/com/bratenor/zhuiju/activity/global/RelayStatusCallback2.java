/*
 * Decodes the router's station-status reply for DeviceApi.pullRelayStatus and reports through the
 * callback package's ResultCallback. It delivers the data object's mac on success, and the status
 * code and errinfo when errorcode is not OK. Malformed text goes to onJsonError and transport
 * failure to onRequestError.
 */
package com.bratenor.zhuiju.activity.global;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.global.callback.ResultCallback;

import org.json.JSONObject;

class RelayStatusCallback2 extends RequestCallBack<String> {
        final DeviceApi owner;
        final ResultCallback callback;

        RelayStatusCallback2(DeviceApi owner, ResultCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void onSuccess(ResponseInfo<String> info) {
            try {
                String jsonString = info.result;
                Log.i(DeviceApi.TAG, "pullRelayStatus onsuccess:\n" + jsonString);

                JSONObject json = new JSONObject(jsonString);
                String errorCode = json.getJSONObject("status").optString("errorcode");
                String errinfo = json.getJSONObject("status").optString("errinfo");
                // Matched without regard to case, the same way as the other response decoders.
                if ("OK".equalsIgnoreCase(errorCode)) {
                    JSONObject dataJson = json.getJSONObject("data");
                    // A reply with no mac field still counts as success and delivers an empty
                    // string, so callers must treat an empty result as its own case.
                    String result = dataJson.optString("mac", "");
                    callback.onSuccess(result);
                } else {
                    callback.onMessageError(errorCode, errinfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onJsonError();
            }
        }

        @Override
        public void onFailure(HttpException e, String s) {
            Log.d(DeviceApi.TAG, "pullRelayStatus:onFailure" + s);
            callback.onRequestError(e, s);
        }
    }
