/*
 * Parses the reply of the quick detection request and stores the line and relay states on the
 * activity before signalling its handler. On an "OK" errorcode it reads data.line.physics_state,
 * data.relay.physics_state and data.relay.ssid into activity.wholeState and sends what 0. A
 * transport failure, another errorcode or a missing object sends what 1 instead. The handler then
 * redraws the screen from wholeState, so the fields must be set before the message goes out.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class QuickDetectionCallback extends RequestCallBack<String> {
    final InternetDetectionActivity activity;
    final Handler handler;

    QuickDetectionCallback(InternetDetectionActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d(InternetDetectionActivity.logTag, "pullDetectionQuick onFailure:" + msg);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String json = responseInfo.result;
        Log.d(InternetDetectionActivity.logTag, "getDetectionQuick onSuccess" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String errorCode = jsonObject.getJSONObject("status")
                    .optString("errorcode");
            if (!"OK".equals(errorCode)) {
                handler.sendEmptyMessage(1);
                return;
            }
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // getJSONObject throws when line or relay is absent, which lands in the catch and
            // reports failure; a missing physics_state or ssid only defaults to 0 or an empty
            // string.
            int line_state = dataObject.getJSONObject("line").optInt("physics_state");
            JSONObject relayObject = dataObject.getJSONObject("relay");
            int relay_state = relayObject.optInt("physics_state");
            String relay_ssid = relayObject.optString("ssid");
            // The fields are set before what 0 is sent, so the handler's applyStates sees the new
            // values.
            activity.wholeState.initFields(line_state, relay_state, relay_ssid);
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }
    }
}
