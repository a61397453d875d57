/*
 * Handles the server's reply to a request made for one play and reports the outcome to
 * FollowFragment's uiHandler. A status errorcode of "OK" posts message 2 carrying the PlayBean;
 * any other code, or a network failure, posts the empty message 3.
 */
package com.bratenor.zhuiju.activity.follow;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;

import org.json.JSONObject;

class FollowRequestCallback extends RequestCallBack<String> {
    final FollowFragment fragment;
    final PlayBean playBean;

    FollowRequestCallback(FollowFragment followFragment, PlayBean playBean) {
        this.fragment = followFragment;
        this.playBean = playBean;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d(FollowFragment.TAG, "onFailure:" + msg);
        this.fragment.uiHandler.sendEmptyMessage(3);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        try {
            String result = response.result;
            Log.d(FollowFragment.TAG, "onSuccess:" + result);
            // optJSONObject returns null when "status" is missing, so the chained optString throws
            // and control drops to the catch.
            if ("OK".equals(new JSONObject(result).optJSONObject("status").optString("errorcode"))) {
                Message message = this.fragment.uiHandler.obtainMessage();
                message.what = 2;
                message.obj = this.playBean;
                this.fragment.uiHandler.sendMessage(message);
                return;
            }
            this.fragment.uiHandler.sendEmptyMessage(3);
        } catch (Exception e) {
            // An exception while parsing is only printed, and no message is sent to the handler on
            // this path.
            e.printStackTrace();
        }
    }
}
