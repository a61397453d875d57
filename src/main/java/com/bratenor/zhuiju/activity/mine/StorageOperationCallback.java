/*
 * Reports a storage operation result to the given handler. A status.errorcode equal to "OK",
 * ignoring case, posts what 2. Any other code, a reply that is not valid JSON or lacks status, and
 * a network failure all post what 3.
 */
package com.bratenor.zhuiju.activity.mine;

import android.os.Handler;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import io.vov.vitamio.utils.Log;

import org.json.JSONObject;

/**
 * 存储操作回调
 */
class StorageOperationCallback extends RequestCallBack<String> {
    final Handler handler;
    final StorageActivityNew storageActivity;

    StorageOperationCallback(StorageActivityNew storageActivity, Handler handler) {
        this.storageActivity = storageActivity;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Every exception is caught, so each reply results in exactly one message, either 2 or 3.
        try {
            Log.d(StorageActivityNew.TAG, "onSuccess" + responseInfo.result);
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            JSONObject object = jsonObject.getJSONObject("status");
            String errorcode = object.optString("errorcode");
            if ("OK".equalsIgnoreCase(errorcode)) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d(StorageActivityNew.TAG, "onFailure" + s);
        handler.sendEmptyMessage(3);
    }
}
