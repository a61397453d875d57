/*
 * Handles the reply to an episode list request for PlayVideosFragment. When status.errorcode is
 * "OK" it sends message 4 carrying the episodes list it was built with, then reports videoArray
 * through PlaySubscribeManager.notifyServerDownload. Every other outcome sends empty message 5.
 * The reply body is only checked for its status; the episode data comes from the caller.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.global.PlaySubscribeManager;
import com.bratenor.zhuiju.commonutil.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 剧集视频列表请求回调
 * 
 */
class EpisodeListCallback extends RequestCallBack<String> {
    final PlayVideosFragment fragment;
    final List episodes;
    final JSONArray videoArray;

    EpisodeListCallback(final PlayVideosFragment fragment, final List episodes,
            final JSONArray videoArray) {
        this.fragment = fragment;
        this.episodes = episodes;
        this.videoArray = videoArray;
    }

    @Override
    public void onFailure(HttpException error, final String msg) {
        LogUtil.error(PlayVideosFragment.TAG, "onFailure:arg1->"
                + error.getMessage() + msg);
        // A network failure and a server rejection both end in message 5, so the handler cannot
        // tell them apart.
        fragment.handler
                .sendEmptyMessage(5);
    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo) {
        try {
            String result = responseInfo.result;
            Log.d(PlayVideosFragment.TAG, "剧集的视频列表信息：result:" + result);
            JSONObject jsonResult = new JSONObject(result);
            // getJSONObject throws when status is missing, which reaches the catch and sends
            // message 5. optString then gives an empty string for a missing errorcode, which fails
            // the "OK" check.
            JSONObject jsonStatus = jsonResult.getJSONObject("status");
            String errorcode = jsonStatus.optString("errorcode");
            if ("OK".equals(errorcode)) {
                // 返回视频列表
                final Message msg = fragment.handler.obtainMessage();
                msg.what = 4;
                msg.obj = episodes;
                fragment.handler.sendMessage(msg);
                // This call runs only after message 4 is queued. An exception here still reaches
                // the catch, which then queues message 5 as well.
                PlaySubscribeManager.notifyServerDownload(2, videoArray.toString());
            } else {
                // 加载数据失败
                fragment.handler
                        .sendEmptyMessage(5);
            }

        } catch (Exception e) {
            e.printStackTrace();
            fragment.handler
                    .sendEmptyMessage(5);
        }
    }
}
