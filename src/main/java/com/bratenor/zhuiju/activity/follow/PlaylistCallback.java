/*
 * Receives the list of followed plays from the server and hands it to FollowFragment's uiHandler.
 * With an "OK" status it parses data.playlist into PlayBeans and posts message 0 carrying that
 * list. Every other path posts the empty message 101: a network failure, a non-OK code, a null
 * parse result, or any exception while parsing.
 */
package com.bratenor.zhuiju.activity.follow;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.commonutil.LogUtil;

import java.util.List;

import org.json.JSONObject;

class PlaylistCallback extends RequestCallBack<String> {
    final FollowFragment fragment;

    PlaylistCallback(FollowFragment followFragment) {
        this.fragment = followFragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d(FollowFragment.TAG, " onFailure:" + msg);
        this.fragment.uiHandler.sendEmptyMessage(101);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        try {
            String json = response.result;
            LogUtil.log(FollowFragment.TAG, "添加的剧集列表信息:ok;result=" + json);
            JSONObject object = new JSONObject(json);
            // getJSONObject and getString throw when a key is missing, which leads to the catch,
            // where 101 is still reported.
            if ("OK".equals(object.getJSONObject("status").getString("errorcode"))) {
                object = object.getJSONObject("data");
                List<PlayBean> plays = JsonBeanParser.parsePlayItems(object.getJSONArray("playlist"));
                if (plays != null) {
                    Message msg = this.fragment.uiHandler.obtainMessage();
                    msg.what = 0;
                    // The List itself travels as obj, so the handler has to cast it back to
                    // List<PlayBean>.
                    msg.obj = plays;
                    this.fragment.uiHandler.sendMessage(msg);
                    return;
                }
                this.fragment.uiHandler.sendEmptyMessage(101);
                return;
            }
            this.fragment.uiHandler.sendEmptyMessage(101);
        } catch (Exception e) {
            e.printStackTrace();
            this.fragment.uiHandler.sendEmptyMessage(101);
        }
    }
}
