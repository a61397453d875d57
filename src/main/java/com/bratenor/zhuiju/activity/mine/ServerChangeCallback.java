/*
 * Reads a server check reply and acts on its data.event. Processing continues only when
 * status.errorcode is exactly "OK", compared case-sensitively here. Event "same" shows a short
 * toast that the server is normal, "change" asks the activity to rebootDevice, and any other value
 * shows an operation-failed toast.
 */
package com.bratenor.zhuiju.activity.mine;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器信息回调
 *
 */
class ServerChangeCallback extends RequestCallBack<String> {
    final AboutVideoSmartActivity activity;

    ServerChangeCallback(AboutVideoSmartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            String responseString = responseInfo.result;
            Log.i(AboutVideoSmartActivity.TAG, "pushRefactory onsuccess:\n" + responseString);
            JSONObject jsonObject2 = new JSONObject(responseString);
            JSONObject serverJsonObject = jsonObject2.getJSONObject("status");
            String errorcode = serverJsonObject.optString("errorcode");
            if ("OK".equals(errorcode)) {
                // A missing data object throws JSONException, which is handled below. A missing
                // event gives "", which falls through to the failure toast.
                String event = jsonObject2.getJSONObject("data").optString("event");
                if (event.equalsIgnoreCase("same")) {
                    ToastUtil.showShort("服务器正常");
                } else if (event.equalsIgnoreCase("change")) {
                    activity.rebootDevice();
                } else {
                    ToastUtil.showShort("操作失败");
                }
            } else {
                ToastUtil.showShort("操作失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showShort("操作失败");
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // On network failure the reply is only logged, and the user sees no toast.
        Log.d(AboutVideoSmartActivity.TAG, "onFailure:" + s);
    }
}
