/*
 * Handles the hot-keyword HTTP response for the history fragment. On resultcode "000000" the
 * "keywords" array is parsed and sent as what 2 with the list. A network failure, another
 * resultcode or any exception sends an empty what 3, which HistoryWordHandler uses to hide the
 * hot-word section.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.follow.bean.KeyWordBean;

import java.util.List;

import org.json.JSONObject;

class HotWordCallback extends RequestCallBack<String>{

    final HistoryWordFragment fragment;

    HotWordCallback(HistoryWordFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {

        Log.d(HistoryWordFragment.TAG, "onFailure:arg1->" + arg0.getMessage() + arg1);
        fragment.handler.sendEmptyMessage(3);
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {

        try {

            String rsp = arg0.result;
            Log.d(HistoryWordFragment.TAG, "热搜词\n" + rsp);

            JSONObject js = new JSONObject(rsp);
            String resultcode = js.optString("resultcode");
            if ("000000".equals(resultcode)) {

                // An empty array is still sent as what 2; the handler then queues what 3 itself,
                // so both routes end with the section hidden.
                List<KeyWordBean> keyWords = JsonBeanParser.parseKeyWords(js.getJSONArray("keywords"));

                Message msg = fragment.handler.obtainMessage();
                msg.what = 2;
                msg.obj = keyWords;
                fragment.handler.sendMessage(msg);

            } else {

                fragment.handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {

            e.printStackTrace();
            fragment.handler.sendEmptyMessage(3);
        }
    }
}
