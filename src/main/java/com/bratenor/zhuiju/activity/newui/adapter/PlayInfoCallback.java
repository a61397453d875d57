/*
 * Parses an HTTP string response that describes a play list into a PlayBean, then reports the
 * result to the adapter's handler. A resultcode other than "000000" dismisses the adapter's
 * loading dialog, shows a toast and sends nothing to the handler. Success posts a message with
 * what 0 carrying the bean. A request failure or any parsing exception sends an empty message with
 * what 3.
 */
package com.bratenor.zhuiju.activity.newui.adapter;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import org.json.JSONObject;

class PlayInfoCallback extends RequestCallBack<String> {

    final MyPagerAdapter adapter;

    /**
     * Taken once per callback from the Message pool; onSuccess fills in this same object and sends
     * it.
     */
    Message message = Message.obtain();

    PlayInfoCallback(MyPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        adapter.handler.sendEmptyMessage(3);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            String result = responseInfo.result;
            JSONObject json = new JSONObject(result);
            String resultcode = json.optString("resultcode");
            String resultinfo = json.optString("resultinfo");
            if (!"000000".equals(resultcode)) {
                adapter.loadingDialog.dismiss();
                // optString returns an empty string for a missing key, so each part is added only
                // when it is non-empty; for example, resultcode "1" with no resultinfo shows just
                // "错误码:1".
                ToastUtil.showLong(((resultcode != null && resultcode.length() > 0) ? "错误码:"
                        + resultcode : "")
                        + ((resultinfo != null && resultinfo.length() > 0) ? "\n错误信息:"
                        + resultinfo : ""));
                return;
            }
            // getJSONObject throws when "playlistinfo" is absent, which lands in the catch and
            // sends what 3; missing fields inside it fall back to opt defaults, categoryid to -1,
            // and only istake 1 counts as followed.
            JSONObject obj = json.getJSONObject("playlistinfo");
            long playlistid = obj.optLong("playlistid");
            String alias = obj.optString("alias");
            String area = obj.optString("area");
            String introduction = obj.optString("introduction");
            int istake = obj.optInt("istake");
            boolean followed = (istake == 1);
            String name = obj.optString("name");
            String pic = obj.optString("pic");
            String playactor = obj.optString("playactor");
            int categoryid = obj.optInt("categoryid", -1);
            int updatecount = obj.optInt("updatecount");
            int totalcount = obj.optInt("totalcount");
            String director = obj.optString("director");

            PlayBean playBean = new PlayBean(playlistid, name, alias, playactor, director, area, pic,
                    introduction, categoryid, updatecount, followed, totalcount);

            message.what = 0;
            message.obj = playBean;
            adapter.handler.sendMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
            adapter.handler.sendEmptyMessage(3);
        }
    }
}
