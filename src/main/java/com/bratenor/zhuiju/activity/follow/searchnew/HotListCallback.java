/*
 * Handles the hot-list HTTP response for the hot fragment and reports through its messageHandler:
 * what 0 with the parsed list on success, an empty what 1 otherwise. Success needs resultcode
 * "000000", a "tops" array, and at least 20 parsed entries. A network failure, another resultcode,
 * a missing array or any parse exception all end as what 1.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.commonutil.LogUtil;

import java.util.List;

import org.json.JSONObject;

class HotListCallback extends RequestCallBack<String> {

    final SearchHotFragment_new fragment;

    HotListCallback(SearchHotFragment_new fragment){

        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {

        LogUtil.error(SearchHotFragment_new.tag, "onFailure:arg1->" + arg0.getMessage() + arg1);
        // what 1 makes HotWordHandler show a failure toast, so every failure path here surfaces
        // the same message to the user.
        fragment.messageHandler.sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {

        try {

            String rsp = arg0.result;
            Log.d(SearchHotFragment_new.tag, "热门\n" + rsp);

            JSONObject js = new JSONObject(rsp);

            String resultcode = js.optString("resultcode");
            if ("000000".equals(resultcode)) {

                // A list shorter than the 20 entries the handler reads sends what 1 instead.
                List<PlayBean> playBeans = JsonBeanParser.parsePlayBeans(js.getJSONArray("tops"));
                // For example, 19 entries send what 1, while 20 or more send the whole list as
                // what 0.
                if (playBeans.size() < 20) {
                    fragment.messageHandler.sendEmptyMessage(1);
                    return;
                }
                Message msg = fragment.messageHandler.obtainMessage();
                msg.what = 0;
                msg.obj = playBeans;
                fragment.messageHandler.sendMessage(msg);

            } else {

                fragment.messageHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {

            e.printStackTrace();
            fragment.messageHandler.sendEmptyMessage(1);
        }
    }
}
