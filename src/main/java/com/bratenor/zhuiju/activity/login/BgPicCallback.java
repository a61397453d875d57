/*
 * Handles the reply to the login-background request and reports through the login activity's
 * handler6. On result code "000000" the "bgpicurl" of the first "bgpics" entry goes out as message
 * 102. A result code that DeviceAuthManager recognises starts device authentication with a
 * LoginRetryCallback, which requests the background again and raises exitPending. Once exitPending
 * has reached 2, or for any other code, the "resultinfo" text goes out as message 103.
 */
package com.bratenor.zhuiju.activity.login;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.global.device.DeviceAuthManager;

import org.json.JSONArray;
import org.json.JSONObject;

class BgPicCallback extends RequestCallBack<String> {

    BgPicCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onFailure(HttpException arg0, String msg) {
        // A network failure is only logged, and handler6 receives nothing.
        Log.d(LoginActivity.TAG9, "pullLoginBG fail" + msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        Log.i(LoginActivity.TAG9, "pullLoginBG onsuccess:" + result);
        try {
            JSONObject json = new JSONObject(result);
            String resultCode = json.optString("resultcode");
            String resultInfo = json.optString("resultinfo");
            if ("000000".equals(resultCode)) {
                // getJSONArray throws when "bgpics" is absent, so that case ends in the catch with
                // nothing posted. An empty array fails the length check and also posts nothing.
                JSONArray jsonArray = json.getJSONArray("bgpics");
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject entry = jsonArray.getJSONObject(0);
                    String uri = entry.getString("bgpicurl");
                    Message msg = activity.handler6.obtainMessage(102);
                    msg.obj = uri;
                    activity.handler6.sendMessage(msg);
                }
            } else if(DeviceAuthManager.isKnownErrorCode(resultCode)){
                // re-authenticate the device, at most twice, then retry
                if(activity.exitPending<2){
                    // Trace: with exitPending at 0, authentication runs and the retry raises it to
                    // 1. At 1 it runs once more and reaches 2. At 2, a further known error posts
                    // 103 instead.
                    new DeviceAuthManager(activity, new LoginRetryCallback(this)).start();
                }else {
                    Message msg = activity.handler6.obtainMessage(103);
                    msg.obj = resultInfo;
                    activity.handler6.sendMessage(msg);
                }
            }else{
                Message msg = activity.handler6.obtainMessage(103);
                msg.obj = resultInfo;
                activity.handler6.sendMessage(msg);
            }
        } catch (Exception e) {
            // Malformed JSON is only printed, and no message is sent.
            e.printStackTrace();//#debug #error
        }
    }

    final LoginActivity activity;
}
