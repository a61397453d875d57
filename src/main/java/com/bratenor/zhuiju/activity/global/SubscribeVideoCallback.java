/*
 * Final step of the auto-download chain, receiving the router's reply to addVideo along with the
 * id text that was sent. On success it reports those ids to the servlet through
 * notifyServerDownload with flag 2, then tells the caller. Error codes, parse errors and transport
 * failures go to the matching callback methods.
 */
package com.bratenor.zhuiju.activity.global;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.global.callback.BaseResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the video_add reply. Success is signalled by status.errorcode "OK".
 */
class SubscribeVideoCallback extends RequestCallBack<String> {
    final PlaySubscribeManager outer;
    final BaseResultCallback callback;
    final String videoIds;

    SubscribeVideoCallback(PlaySubscribeManager outer, BaseResultCallback callback, String videos) {
        this.outer = outer;
        this.callback = callback;
        videoIds = videos;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        callback.onRequestError(arg0, arg1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes the start event on to the caller after the base class has handled it.
        callback.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        try {
            Log.d(PlaySubscribeManager.logTag, "subscribe result:" + arg0.result);
            JSONObject object = new JSONObject(arg0.result);
            JSONObject status = object.getJSONObject("status");
            String errcode = status.optString("errorcode");
            if ("OK".equals(errcode)) {
                // The notice is sent before the caller is told, and its own outcome is only
                // logged.
                PlaySubscribeManager.notifyServerDownload(2, videoIds);
                // The result is null rather than a bean, so a caller's onSuccess must not
                // dereference its argument. DownloadAddCallback ignores it.
                callback.onSuccess(null);
            } else {
                String errmsg = status.optString("errorinfo");
                callback.onMessageError(errcode, errmsg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onJsonError();
        }
    }

}
