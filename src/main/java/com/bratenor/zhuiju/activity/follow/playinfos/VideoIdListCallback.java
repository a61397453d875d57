/*
 * Parses the video id list reply for PlayVideosFragment and reports to the handler passed in, not
 * to fragment.handler. When status.errorcode is "OK" it sends message 6 with a List<Long> of ids.
 * A network failure, any other code or any parse error sends empty message 7.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求视频的id列表回调
 * 
 */
class VideoIdListCallback extends RequestCallBack<String> {
    final PlayVideosFragment fragment;
    final Handler handler;

    VideoIdListCallback(final PlayVideosFragment fragment, final Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void onFailure(HttpException error, final String msg) {
        Log.d(PlayVideosFragment.TAG, "onFailure:" + msg);
        handler.sendEmptyMessage(7);
    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo) {
        try {
            String result = responseInfo.result;
            JSONObject jsonResult = new JSONObject(result);
            JSONObject jsonStatus = jsonResult.getJSONObject("status");
            // getString throws when errorcode is missing, so a reply without it ends in message 7
            // through the catch.
            String errorcode = jsonStatus.getString("errorcode");

            if ("OK".equals(errorcode)) {
                JSONObject jsonData = jsonResult.getJSONObject("data");
                JSONArray idArray = jsonData.getJSONArray("videoidlist");

                // An empty videoidlist still counts as success and sends message 6 with an empty
                // list.
                List<Long> list = new ArrayList<Long>();
                for (int i = 0; i < idArray.length(); i++) {
                    // Each entry must be a JSON string of digits. A numeric entry fails the String
                    // cast and a non-numeric string fails Long.valueOf, and either one discards
                    // the whole list with message 7. Example: ["12","34"] gives [12, 34].
                    long videoid = Long.valueOf((String) idArray.get(i));
                    list.add(videoid);
                }
                // 发送消息
                final Message msg = handler.obtainMessage();
                msg.what = 6;
                msg.obj = list;
                handler.sendMessage(msg);

            } else {
                handler.sendEmptyMessage(7);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(7);
        }
    }
}
