/*
 * Turns the lab-state pull reply into a list of LabStateBean and posts it to LabStatusActivity's
 * handler as code 0. A non-"OK" errorcode, malformed JSON or a network failure posts code 1. Each
 * element of data becomes one bean, built from its module and state fields.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.mine.bean.LabStateBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class StatusPullCallback extends RequestCallBack <String> {
    final LabStatusActivity activity;

    StatusPullCallback(LabStatusActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String response = responseInfo.result;
        Log.d(LabStatusActivity.TAG, "pullLabStatus onSuccess" + response);
        try {
            JSONObject json = new JSONObject(response);
            String errorcode = json.getJSONObject("status").optString("errorcode");
            // This check ignores case, unlike the home-sharing callbacks, so "ok" also counts as
            // success.
            if ("OK".equalsIgnoreCase(errorcode)) {
                // getJSONArray throws if data is missing or not an array, and the catch reports
                // code 1. An empty array gives an empty list, which is still posted as a success.
                JSONArray jsonArray = json.getJSONArray("data");
                List<LabStateBean> states = new ArrayList<LabStateBean>();
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject dataObj = jsonArray.getJSONObject(i);
                    // Missing fields default to state 0 and module "". For example, the element
                    // {"module":"x"} becomes a bean with module "x" and state 0.
                    int statu = dataObj.optInt("state", 0);
                    String module = dataObj.optString("module", "");
                    states.add(new LabStateBean(module, statu));
                }
                // obtainMessage(0, states) sets what and obj in one call.
                Message msg = activity.handler.obtainMessage(0, states);
                activity.handler.sendMessage(msg);
            } else {
                activity.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d(LabStatusActivity.TAG, "pullLabStatus onFailure" + s);
        activity.handler.sendEmptyMessage(1);
    }
}
