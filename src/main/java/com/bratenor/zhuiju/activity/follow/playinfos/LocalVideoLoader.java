/*
 * Requests the video list for one play from the router. It sends a GET to routerBaseUrl plus
 * VIDEO_LIST_PATH with the playid and the common DLNA parameters. VideoListCallback then answers
 * the given handler with MSG_LOAD_SUCCESS or MSG_LOAD_FAILED, the -100 and -101 cases that
 * LocalHandler handles.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

/**
 * 本地视频加载类
 * 
 */
public class LocalVideoLoader {
    static final String TAG = LocalVideoLoader.class.getSimpleName();
    public static final String VIDEO_LIST_PATH = "/index.php/video/video/video_list";

    /**
     * These negative values are distinct from the 0 and 1 delete results that LocalHandler handles
     * through the same switch.
     */
    public static final int MSG_LOAD_SUCCESS = -100;
    public static final int MSG_LOAD_FAILED = -101;

    /**
     * 加载本地的视频数据
     * 
     * @param handler
     * @param playBean
     */
    public static void loadLocalVideos(final Handler handler,
            final PlayBean playBean) {
        // 加载本地的视频
        Log.i(TAG,
                "本地视频列表信息" + MyApp.routerBaseUrl + VIDEO_LIST_PATH
                        + "?playid=" + playBean.getPlayid());
        HttpUtils httpUtils = new HttpUtils();
        // 设置超时时间 10s
        httpUtils.configSoTimeout(10000);
        httpUtils.configTimeout(10000);
        httpUtils.configRequestRetryCount(1);
        RequestParams params = new RequestParams();
        // Concatenating with "" turns the playid into a string, whatever its type.
        params.addQueryStringParameter("playid", playBean.getPlayid() + "");
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);

        // The request is asynchronous; the result reaches the caller only through the handler.
        httpUtils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl
                + VIDEO_LIST_PATH, params, new VideoListCallback(handler));
    }

}
