/*
 * Shows a loading dialog for one follow request and relays its outcome to the result fragment's
 * handler. Codes sent: 3 with the bean on success, 5 with a StringPair of resultcode and
 * resultinfo when the server returns another code, and 4 on network failure or unparsable JSON.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.bean.StringPair;
import com.bratenor.zhuiju.commonutil.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get the result of subscribing or canceling play bean
 */
class SubscribeCallback extends RequestCallBack<String>{

    final SearchResultFragment_new.ResultFragmentAdapter adapter;

    final PlayBean bean;

    LoadingDialog progressDialog;

    SubscribeCallback(SearchResultFragment_new.ResultFragmentAdapter adapter,
                                PlayBean bean){

        this.adapter = adapter;
        this.bean = bean;
        // The dialog is built once per request in the constructor, on the adapter's context;
        // onStart shows it and each outcome dismisses it before anything else.
        progressDialog = new LoadingDialog(adapter.context, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        progressDialog.show();
        progressDialog.setMessage("请稍等...");
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {

        progressDialog.dismiss();
        Log.d(adapter.tag,"onFailure msg:"+arg1);
        Message msg = adapter.fragment.handler.obtainMessage(4);
        adapter.fragment.handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {

        progressDialog.dismiss();
        try {
            String rsp = arg0.result;
            Log.d(adapter.tag,"subscribe result:"+rsp);
            JSONObject js = new JSONObject(rsp);
            String resultcode = js.optString("resultcode");
            // optString yields an empty string when resultinfo is missing, so the pair gets no
            // null from a missing field.
            String resultinfo = js.optString("resultinfo");
            if("000000".equals(resultcode)){

                Message msg = adapter.fragment.handler.obtainMessage(3);
                msg.obj = bean;
                adapter.fragment.handler.sendMessage(msg);
                // The bean's subscribed flag is flipped only on "000000", after the message is
                // queued; a refusal or failure leaves it unchanged.
                bean.setIssubscibe(!bean.isIssubscibe());
            }else{

                Message msg = adapter.fragment.handler.obtainMessage(5);
                StringPair pair = new StringPair(resultcode,resultinfo);
                msg.obj = pair;
                adapter.fragment.handler.sendMessage(msg);
            }
        } catch (JSONException e) {

            e.printStackTrace();
            Message msg = adapter.fragment.handler.obtainMessage(4);
            adapter.fragment.handler.sendMessage(msg);
        }
    }
}
