/*
 * Callback for the hot list request, which serves two kinds of request told apart by requestType.
 * On resultcode "000000" it parses "rows" and caches the raw response text under a key for each
 * kind. It then posts MSG_HOT_LOADED or MSG_GUESS_LOADED with the list. A known auth error starts
 * one token refresh through HotListTokenCallback, which repeats the request with the same type.
 * Other error codes close the dialog and the refresh and toast the details.
 */
package com.bratenor.zhuiju.activity.newui;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.global.device.DeviceAuthManager;
import com.bratenor.zhuiju.activity.player2.util.PlayerCache;
import com.bratenor.zhuiju.bean.HotBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class HotListCallback extends RequestCallBack<String> {
    final HotRecommendFragment fragment;
    /**
     * This is compared with the fragment's hotPageNum and moreType when the response comes back.
     * The fragment's current values decide the branch, not values captured when the request was
     * made.
     */
    final int requestType;
    HotListCallback(HotRecommendFragment fragment, int requestType){
        this.fragment = fragment;
        this.requestType = requestType;
    }
    @Override
    public void onFailure(HttpException e, String arg1) {
        fragment.handler.sendEmptyMessage(HotRecommendFragment.MSG_REFRESH_DONE);
    }

    @Override
    public void onSuccess(ResponseInfo<String> res) {
        try {
            String result = res.result;
            JSONObject obj = new JSONObject(result);
            String resultCode = obj.optString("resultcode");
            String resultInfo = obj.optString("resultinfo");
            Log.i(fragment.TAG + "请求数据结果*", result);
            if ("000000".equals(resultCode)) {
                JSONArray array = obj.getJSONArray("rows");
                List<HotBean> list = JsonBeanParser.parseSpecialTopics(array);
                Message message = fragment.handler.obtainMessage();
                // A requestType that matches neither field caches nothing and sends no message.
                if (requestType == fragment.hotPageNum) {
                    // The whole response string is stored, not the parsed list.
                    PlayerCache.saveCache("hotPager", result);
                    message.what = HotRecommendFragment.MSG_HOT_LOADED;
                    message.obj = list;
                    fragment.handler.sendMessage(message);
                } else if (requestType == fragment.moreType) {
                    PlayerCache.saveCache("hotPagerGuess", result);
                    message.what = HotRecommendFragment.MSG_GUESS_LOADED;
                    message.obj = list;
                    fragment.handler.sendMessage(message);
                }
            } else {
                // Here pendingIndex is raised after the auth manager is started, while the guess
                // callback raises it before. In both cases one refresh is allowed while the shared
                // count is below 1.
                if (DeviceAuthManager.isKnownErrorCode(resultCode) && fragment.pendingIndex < 1) {
                    DeviceAuthManager deviceAuthManager = new DeviceAuthManager(fragment.getActivity(), new HotListTokenCallback(this));
                    deviceAuthManager.useDefaultSn();
                    fragment.pendingIndex++;
                } else {
                    // Both the loading dialog and the pull refresh are closed before the toast.
                    fragment.loadingDialog.dismiss();
                    fragment.refreshListView.onRefreshComplete();
                    StringBuilder sb = new StringBuilder();
                    if (resultCode != null && resultCode.length() > 0) {
                        sb.append("错误码:" + resultCode);
                    }
                    if (resultInfo != null && resultInfo.length() > 0) {
                        sb.append("\n错误信息:" + resultInfo);
                    }
                    ToastUtil.showLong(sb.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A JSON error or a missing "rows" ends up here and posts MSG_REFRESH_DONE, the same
            // as a network failure.
            fragment.handler.sendEmptyMessage(HotRecommendFragment.MSG_REFRESH_DONE);
        }
    }

}
