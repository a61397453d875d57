/*
 * Acts as the second step of the auto-download chain. It parses the online-video list for a play,
 * takes the ids of at most the first twelve videos, and passes them as a JSON array string to
 * PlaySubscribeManager.addVideo along with the original result callback. A non-success result code
 * is reported to the callback as a message error. Transport failures, parse exceptions and an
 * empty list are only logged or ignored, so in those cases the callback hears nothing.
 */
package com.bratenor.zhuiju.activity.global;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.follow.bean.OnlineVideoBean;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.global.callback.BaseResultCallback;
import com.bratenor.zhuiju.commonutil.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class OnlineVideosCallback extends RequestCallBack<String> {
    final PlaySubscribeManager outer;
    final PlayBean bean;
    final BaseResultCallback callback;

    OnlineVideosCallback(PlaySubscribeManager outer, PlayBean bean, BaseResultCallback callback) {
        this.outer = outer;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // The caller's callback is not told about the failure here, unlike in the other request
        // handlers.
        LogUtil.error(PlaySubscribeManager.logTag, "onFailure:arg1->" + arg0.getMessage() + arg1);
    }


    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        try {
            String resultStr = arg0.result;
            Log.d(PlaySubscribeManager.logTag, "在线视频列表信息：" + "result:" + resultStr);
            JSONObject object = new JSONObject(resultStr);

            String errcode = object.optString("resultcode");
            String errmsg = object.optString("resultinfo");
            if ("000000".equals(errcode)) {
                // org.json throws when rows is missing, so that case lands in the catch below
                // rather than in the empty check.
                JSONArray array = object.getJSONArray("rows");

                // An empty list ends the chain quietly, with no callback and no addVideo request.
                if (array == null || array.length() == 0) {
                    return;
                }

                List<OnlineVideoBean> onlineVideoBeans = JsonBeanParser.parseOnlineVideos(array);
                JSONArray videoIdsArray = new JSONArray();

                // 最多取前12个视频
                int index = 1;

                for (OnlineVideoBean onlineVideoBean : onlineVideoBeans) {
                    // index starts at 1, so the break comes once twelve ids are in. For example,
                    // 15 videos yield the first 12 ids and 5 videos yield all 5.
                    if (index > 12) {
                        break;
                    }
                    videoIdsArray.put(Long.valueOf(onlineVideoBean.getVideoid()));
                    index++;
                }

                // The ids travel as array text, for example [101,102,103], and
                // SubscribeVideoCallback later reuses that same text for the download notice.
                outer.addVideo(bean.getPlayid(), videoIdsArray.toString(), callback);
            } else {
                callback.onMessageError(errcode, errmsg);
            }
        } catch (Exception e) {
            // Any exception, including one thrown by addVideo, is only printed and never reaches
            // the callback.
            e.printStackTrace();
        }
    }

}
