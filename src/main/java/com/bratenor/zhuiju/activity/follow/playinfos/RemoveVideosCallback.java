/*
 * Handles the server's reply to a delete request for LocalFragment. When status.errorcode is "OK"
 * it sends message 0 with the videos list given at construction. A network failure, any other code
 * or a parse error sends message 1. LocalHandler turns message 0 into removing those videos from
 * videoList, and message 1 into a failure toast.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import org.json.JSONObject;

/**
 * 请求推送删除回调
 * 
 */
class RemoveVideosCallback extends RequestCallBack<String> {
    final LocalFragment fragment;
    final List videos;

    RemoveVideosCallback(final LocalFragment fragment, final List videos) {
        this.fragment = fragment;
        this.videos = videos;
    }

    @Override
    public void onFailure(HttpException error, final String msg) {
        Log.d(LocalFragment.TAG, "onFailure:" + msg);
        fragment.handler.sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo) {
        try {
            String result = responseInfo.result;
            Log.d(LocalFragment.TAG, "pushRemoveVideos onSuccess:" + result);

            JSONObject jsonResult = new JSONObject(result);
            // optJSONObject returns null when status is missing, so optString then throws a
            // NullPointerException, which the catch turns into message 1.
            String errorcode = jsonResult.optJSONObject("status").optString(
                    "errorcode");
            if ("OK".equals(errorcode)) {
                final Message msg = fragment.handler.obtainMessage();
                msg.what = 0;
                // The list sent is the one passed in, not parsed from the reply, so the reply
                // cannot narrow which videos are removed.
                msg.obj = videos;
                fragment.handler.sendMessage(msg);
            } else {
                // 发送失败
                fragment.handler.sendEmptyMessage(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
            fragment.handler.sendEmptyMessage(1);
        }
    }
}
