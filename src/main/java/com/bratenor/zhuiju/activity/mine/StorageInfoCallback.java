/*
 * Parses a storage status reply and posts it to the given handler. With errorcode "OK" in any
 * case, the data fields use_count, size, available and uesed are copied into a string map, which
 * is sent as what 0 in obj. Any other code, a parse error or a network failure posts what 1.
 */
package com.bratenor.zhuiju.activity.mine;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import io.vov.vitamio.utils.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 存储信息回调
 */
class StorageInfoCallback extends RequestCallBack<String> {
    final Handler handler;
    final StorageActivityNew storageActivity;

    StorageInfoCallback(StorageActivityNew storageActivity, Handler handler) {
        this.storageActivity = storageActivity;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            Log.d(StorageActivityNew.TAG, "onSuccess" + responseInfo.result);
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            JSONObject object = jsonObject.getJSONObject("status");
            String errorcode = object.optString("errorcode");
            if ("OK".equalsIgnoreCase(errorcode)) {
                // Values stay strings, exactly as they appear in the reply's data object.
                Map<String, String> map = new HashMap<String, String>();
                //去掉最后一个字符
                map.put("use_count", jsonObject.getJSONObject("data").optString("use_count").substring(0, jsonObject.getJSONObject("data").optString("use_count").length() - 1));
                map.put("size", jsonObject.getJSONObject("data").optString("size"));
                map.put("available", jsonObject.getJSONObject("data").optString("available"));
                map.put("uesed", jsonObject.getJSONObject("data").optString("uesed"));
                // obtainMessage(0, map) places the map in obj.
                Message message = handler.obtainMessage(0, map);
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d(StorageActivityNew.TAG, "onFailure" + s);
        handler.sendEmptyMessage(1);
    }
}
