/*
 * Parses the local video list reply for LocalVideoLoader. When status.errorcode is "OK" it parses
 * data.videolist through JsonBeanParser.parseVideos and sends MSG_LOAD_SUCCESS carrying the list.
 * A network failure, any other code, an empty list or any exception sends MSG_LOAD_FAILED instead.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频列表加载回调
 * 
 */
final class VideoListCallback extends RequestCallBack<String> {
    final Handler handler;

    VideoListCallback(final Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(HttpException error, final String msg) {
        Log.d(LocalVideoLoader.TAG, "onFailure:" + msg);
        handler.sendEmptyMessage(LocalVideoLoader.MSG_LOAD_FAILED);
    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo) {
        try {
            String result = responseInfo.result;
            Log.d(LocalVideoLoader.TAG, "本地视频列表信息:" + result);
            JSONObject jsonResult = new JSONObject(result);
            JSONObject jsonStatus = jsonResult.getJSONObject("status");
            // getString throws when errorcode is missing, so that reply also ends in
            // MSG_LOAD_FAILED through the catch.
            String errorcode = jsonStatus.getString("errorcode");
            if ("OK".equals(errorcode)) {
                // A missing data object or videolist array throws and is reported as a failed
                // load.
                JSONObject jsonData = jsonResult.getJSONObject("data");
                JSONArray jsonVideos = jsonData.getJSONArray("videolist");
                // 视频的返回结果分析出来
                List<VideoBean> videos = JsonBeanParser.parseVideos(jsonVideos);
                // An empty result counts as a failure. LocalHandler then only ends the refresh and
                // keeps the videoList it already had.
                if (videos.size() > 0) {
                    final Message msg = handler.obtainMessage();
                    msg.what = LocalVideoLoader.MSG_LOAD_SUCCESS;
                    msg.obj = videos;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(LocalVideoLoader.MSG_LOAD_FAILED);
                }
            } else {
                handler.sendEmptyMessage(LocalVideoLoader.MSG_LOAD_FAILED);
            }
        } catch (Exception e) {
            // Exceptions from parseVideos are caught here as well, so the handler always gets
            // exactly one message per reply.
            e.printStackTrace();
            handler.sendEmptyMessage(LocalVideoLoader.MSG_LOAD_FAILED);
        }
    }
}
