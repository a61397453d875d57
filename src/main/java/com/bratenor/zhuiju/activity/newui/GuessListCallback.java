/*
 * Callback for the paged guess list request. On resultcode "000000" it parses "rows" into HotBeans
 * and posts them as MSG_MORE_LOADED. A known auth error code triggers one token refresh through
 * GuessTokenCallback, which asks again for the same page. Any other error code ends the pull
 * refresh and toasts the code and info. Network failures and parse exceptions post
 * MSG_REFRESH_DONE.
 */
package com.bratenor.zhuiju.activity.newui;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.global.device.DeviceAuthManager;
import com.bratenor.zhuiju.bean.HotBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles guess list responses and posts them as MSG_MORE_LOADED.
 */
class GuessListCallback extends RequestCallBack<String> {
    final HotRecommendFragment fragment;
    GuessListCallback(HotRecommendFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onFailure(HttpException e, String arg1) {
        // A network failure does not retry. It only posts MSG_REFRESH_DONE.
        fragment.handler.sendEmptyMessage(HotRecommendFragment.MSG_REFRESH_DONE);
    }

    @Override
    public void onSuccess(ResponseInfo<String> res) {
        try {
            String result = res.result;
            JSONObject obj = new JSONObject(result);
            String resultCode = obj.optString("resultcode");
            String resultInfo = obj.optString("resultinfo");
            System.out.println("haha" + result);
            if ("000000".equals(resultCode)) {
                // getJSONArray throws if "rows" is missing. The catch below turns that into
                // MSG_REFRESH_DONE.
                JSONArray array = obj.getJSONArray("rows");
                List<HotBean> list = JsonBeanParser.parseSpecialTopics(array);
                Message message = fragment.handler.obtainMessage();
                message.what = HotRecommendFragment.MSG_MORE_LOADED;
                message.obj = list;
                fragment.handler.sendMessage(message);
            } else {
                // As in the hot list callback, this raises pendingIndex, so the check
                // limits retries.
                if (DeviceAuthManager.isKnownErrorCode(resultCode) && fragment.pendingIndex < 1) {
                    // pendingIndex is one field on the fragment that this callback and the hot
                    // list and play detail callbacks all read. A retry in any one of them blocks
                    // retries in the others while the count stays at 1 or more.
                    fragment.pendingIndex++;
                    // The token callback keeps this callback so that it can reach the fragment and
                    // its current pageNum.
                    DeviceAuthManager deviceAuthManager = new DeviceAuthManager(fragment.getActivity(), new GuessTokenCallback(this));
                    deviceAuthManager.useDefaultSn();
                } else {
                    // Here the pull refresh is ended directly instead of through the handler.
                    fragment.refreshListView.onRefreshComplete();
                    // If the code is "123" and the info is empty, the toast reads "错误码:123". If
                    // both are empty, the toast text is empty.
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
            // Any exception lands here, such as a body that is not JSON.
            e.printStackTrace();
            fragment.handler.sendEmptyMessage(HotRecommendFragment.MSG_REFRESH_DONE);
        }
    }
}
