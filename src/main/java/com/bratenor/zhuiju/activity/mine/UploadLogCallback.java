/*
 * Reports the result of a log upload by posting to fragment.handler. A status.errorcode of "OK" in
 * any case posts what 2, and a different code, a JSON error or a network failure posts what 3.
 * MineFragmentHandler treats 2 as upload success and 3 as failure.
 */
package com.bratenor.zhuiju.activity.mine;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UploadLogCallback extends RequestCallBack<String> {
    final MineFragmentNew fragment;

    UploadLogCallback(MineFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            String responseString = responseInfo.result;
            Log.i(MineFragmentNew.TAG, "pushUploadLog onsuccess:\n" + responseString);
            JSONObject jsonObject2 = new JSONObject(responseString);
            JSONObject statusJsonObject = jsonObject2.getJSONObject("status");
            String errorcode = statusJsonObject.optString("errorcode");
            if ("OK".equalsIgnoreCase(errorcode)) {
                fragment.handler.sendEmptyMessage(2);
            } else {
                fragment.handler.sendEmptyMessage(3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d(MineFragmentNew.TAG, "onFailure:" + s);
        fragment.handler.sendEmptyMessage(3);
    }
}
