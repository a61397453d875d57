/*
 * Callback for the play detail request. On resultcode "000000" it reads the "playlistinfo" object
 * into a PlayBean and posts it as MSG_OPEN_PLAY. A known auth error starts one token refresh
 * through PlayInfoTokenCallback, which repeats the request with the same list and index. Other
 * error codes dismiss the loading dialog and toast the code and info. Failures and exceptions post
 * MSG_REFRESH_DONE.
 */
package com.bratenor.zhuiju.activity.newui;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.global.device.DeviceAuthManager;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.util.List;

import org.json.JSONObject;

class PlayInfoCallback extends RequestCallBack<String> {
    /**
     * index and list are kept only so the token retry can rebuild the same requestPlayDetail call.
     */
    final int index;
    final List list;
    final HotRecommendFragment fragment;

    PlayInfoCallback(HotRecommendFragment fragment, List list, int index) {
        this.fragment = fragment;
        this.index = index;
        this.list = list;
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
            if ("000000".equals(resultCode)) {
                // This is a JSON object despite the variable name. If it is missing, getJSONObject
                // throws and the catch posts MSG_REFRESH_DONE.
                JSONObject array = obj.getJSONObject("playlistinfo");
                long playlistid = array.optLong("playlistid");
                String alias = array.optString("alias");
                String area = array.optString("area");
                String introduction = array.optString("introduction");
                // Only the value 1 means taken. A value of 0, any other number, or a missing field
                // gives false.
                boolean istake = array.optInt("istake") == 1;
                String name = array.optString("name");
                String pic = array.optString("pic");
                String playactor = array.optString("playactor");
                // A missing categoryid becomes -1. Other missing numbers fall back to 0, and
                // missing strings to "".
                int categoryid = array.optInt("categoryid", -1);
                int updatecount = array.optInt("updatecount");
                int totalcount = array.optInt("totalcount");
                String director = array.optString("director");
                // The arguments are passed by position, so their order must match the PlayBean
                // constructor: id, name, alias, actor, director, area, pic, introduction,
                // category, update count, taken flag, total count.
                PlayBean playBean = new PlayBean(playlistid, name, alias, playactor, director, area, pic, introduction, categoryid, updatecount, istake, totalcount);
                // The built PlayBean goes to the handler as MSG_OPEN_PLAY, so it is used on the
                // handler's thread.
                Message message = Message.obtain();
                message.what = HotRecommendFragment.MSG_OPEN_PLAY;
                message.obj = playBean;
                fragment.handler.sendMessage(message);
            } else {
                if (DeviceAuthManager.isKnownErrorCode(resultCode) && fragment.pendingIndex < 1) {
                    DeviceAuthManager deviceAuthManager = new DeviceAuthManager(fragment.getActivity(), new PlayInfoTokenCallback(this));
                    deviceAuthManager.useDefaultSn();
                    fragment.pendingIndex++;
                } else {
                    // Unlike the hot list callback, this path closes the dialog but does not end
                    // the pull refresh.
                    fragment.loadingDialog.dismiss();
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
            fragment.handler.sendEmptyMessage(HotRecommendFragment.MSG_REFRESH_DONE);
        }
    }
}
