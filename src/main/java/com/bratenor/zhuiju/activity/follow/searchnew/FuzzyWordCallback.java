/*
 * Handles the suggestion-word HTTP response for the search activity and turns every outcome into a
 * message on the activity's handler. A response whose resultcode is "000000" is parsed from its
 * "keywords" array and sent as what 0 with the list. A network failure, any other resultcode, or
 * any exception while parsing sends an empty what 1.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.FuzzyWordBean;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;

import java.util.List;

import org.json.JSONObject;

class FuzzyWordCallback extends RequestCallBack<String> {

    final SearchActivity_new activity;

    FuzzyWordCallback(SearchActivity_new activity){

        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {

        Log.d(SearchActivity_new.TAG, "onFailure:arg1->" + arg0.getMessage() + arg1);
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {

        try {

            String rsp = arg0.result;
            Log.d(SearchActivity_new.TAG, "热搜词:" + rsp);

            JSONObject js = new JSONObject(rsp);
            String resultcode = js.optString("resultcode");
            if ("000000".equals(resultcode)) {

                // getJSONArray throws when "keywords" is absent, which lands in the catch and
                // sends what 1; an empty array still goes out as what 0.
                List<FuzzyWordBean> fuzzyWords = JsonBeanParser.parseFuzzyWords(js.getJSONArray("keywords"));
                Message msg = activity.handler.obtainMessage();
                msg.what = 0;
                msg.obj = fuzzyWords;
                activity.handler.sendMessage(msg);

            } else {

                activity.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {

            e.printStackTrace();
            activity.handler.sendEmptyMessage(1);
        }
    }
}
