/*
 * Fills in one row's cache status from the server's list of local videos for a play. On an "OK"
 * reply it parses data.videolist. A non-empty list is sorted, shown as "已缓存到N集" and stored under
 * playId in the fragment's cacheStatusTexts and videosByPlayId maps, and its size is saved through
 * PrefsHelper. An empty list shows "未缓存". clickLayout becomes visible only when childIndex is 0
 * and there is at least one video.
 */
package com.bratenor.zhuiju.activity.follow;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;
import com.bratenor.zhuiju.commonutil.LogUtil;
import com.bratenor.zhuiju.commonutil.PrefsHelper;

import java.util.List;

import org.json.JSONObject;

class VideoCacheCallback extends RequestCallBack<String> {
    final FollowFragment fragment;
    final TextView cacheView;
    final int childIndex;
    final LinearLayout clickLayout;
    final long playId;

    VideoCacheCallback(FollowFragment followFragment, TextView textView, long playId, int childIndex, LinearLayout linearLayout) {
        this.fragment = followFragment;
        this.cacheView = textView;
        this.playId = playId;
        this.childIndex = childIndex;
        this.clickLayout = linearLayout;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A failure is only logged; the row's text and clickLayout keep their previous state.
        Log.d(FollowFragment.TAG, "onFailure:" + msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        try {
            String result = response.result;
            LogUtil.log(FollowFragment.TAG, "本地视频列表信息:" + result);
            JSONObject object = new JSONObject(result);
            if ("OK".equals(object.getJSONObject("status").getString("errorcode"))) {
                List<VideoBean> videos = JsonBeanParser.parseVideos(object.getJSONObject("data").getJSONArray("videolist"));
                String text;
                if (videos.size() > 0) {
                    this.fragment.sortLocalVideos(videos);
                    int firstSeq = videos.get(0).getVideoseq();
                    int lastSeq = videos.get(videos.size() - 1).getVideoseq();
                    // Takes the larger of the two end sequences, so the text names the highest
                    // episode whichever way the list was sorted; e.g. seqs 3,5,8 or 8,5,3 both
                    // give 8.
                    text = "已缓存到" + (firstSeq > lastSeq ? firstSeq : lastSeq) + "集";
                    this.cacheView.setText(text);
                    this.fragment.cacheStatusTexts.put(this.playId, text);
                    this.fragment.videosByPlayId.put(this.playId, videos);
                    // The value returned by getIdValue is discarded; setIdValue then stores this
                    // play's video count.
                    PrefsHelper.getIdValue(this.playId);
                    PrefsHelper.setIdValue(this.playId, videos.size());
                } else {
                    this.cacheView.setText("未缓存");
                    this.fragment.cacheStatusTexts.put(this.playId, "未缓存");
                }
                // At index 0 with videos the layout is shown; every other case hides it, including
                // index 0 with an empty list.
                if (this.childIndex == 0 && videos.size() > 0) {
                    this.clickLayout.setVisibility(View.VISIBLE);
                } else {
                    this.clickLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e2) {
            // A missing key or a bad JSON reply throws before any view is updated, and the error
            // is only printed.
            e2.printStackTrace();
        }
    }
}
