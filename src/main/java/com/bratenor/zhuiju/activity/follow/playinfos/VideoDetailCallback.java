/*
 * Handles the detail reply for one online video of PlayVideosFragment. When resultcode is "000000"
 * it parses videosplits into SplitBean objects and stores them on the video. If there is at least
 * one split it sends message 2 carrying the video; every other outcome sends empty message 3. The
 * video object comes from the caller, so its splits are set even when the list is empty and
 * message 3 follows.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.follow.bean.OnlineVideoBean;
import com.bratenor.zhuiju.activity.follow.bean.SplitBean;
import com.bratenor.zhuiju.commonutil.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频详情请求回调
 * 
 */
class VideoDetailCallback extends RequestCallBack<String> {
    final PlayVideosFragment fragment;
    final OnlineVideoBean video;

    VideoDetailCallback(final PlayVideosFragment fragment,
            final OnlineVideoBean video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public void onFailure(HttpException error, final String msg) {
        LogUtil.error(PlayVideosFragment.TAG, "onFailure:arg1->"
                + error.getMessage() + msg);
        fragment.handler
                .sendEmptyMessage(3);
    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo) {
        try {
            String result = responseInfo.result;
            Log.d(PlayVideosFragment.TAG, "视频明细result:" + result);
            JSONObject jsonResult = new JSONObject(result);
            // Unlike the other callbacks, the result code is read at the top level instead of
            // inside a status object. optString returns an empty string when the field is missing,
            // which fails the check.
            String errorcode = jsonResult.optString("resultcode");
            String errordesc = jsonResult.optString("resultinfo");
            if ("000000".equals(errorcode)) {
                // getJSONArray throws when videosplits is absent, which sends message 3 through
                // the catch.
                JSONArray splitsArray = jsonResult
                        .getJSONArray("videosplits");
                List<SplitBean> splits = JsonBeanParser
                        .parseSplits(splitsArray);
                video.setSplits(splits);
                // An empty split list counts as a failure: message 2 goes out only with at least
                // one split.
                if (splits.size() > 0) {
                    final Message msg = fragment.handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = video;
                    fragment.handler.sendMessage(msg);
                } else {
                    // 加载数据失败
                    fragment.handler
                            .sendEmptyMessage(3);
                }
            } else {
                // 加载数据失败
                fragment.handler
                        .sendEmptyMessage(3);
            }

        } catch (Exception e) {
            // Any exception, including one from parseSplits, ends in message 3.
            e.printStackTrace();
            fragment.handler
                    .sendEmptyMessage(3);
        }
    }

}
