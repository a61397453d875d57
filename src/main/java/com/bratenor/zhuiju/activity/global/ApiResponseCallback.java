/*
 * Decodes the router's reply envelope for ApiRequester. The status object's errorcode decides
 * between handing the parsed data object to the callback's onSuccess and passing the status
 * errorinfo to onFailure. Transport errors are logged, reported through UmengUtil and forwarded
 * with the library's message.
 */
package com.bratenor.zhuiju.activity.global;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.commonutil.UmengUtil;

import java.io.Serializable;

import org.json.JSONObject;

class ApiResponseCallback extends RequestCallBack<String> {
        final ApiRequester owner;

        ApiResponseCallback(ApiRequester owner) {
            this.owner = owner;
        }

        @Override
        public void onFailure(HttpException e, String s) {
            Log.wtf(ApiRequester.TAG, s, e);
            UmengUtil.reportError(owner.context, e, s);
            owner.callback.onFailure(s);
        }

        @Override
        public void onSuccess(ResponseInfo<String> info) {
            try {
                String result = info.result;
                Log.d(ApiRequester.TAG, "onSuccess:" + result);

                // Any missing key, malformed text, or exception thrown by the callback's own parse
                // or onSuccess lands in the catch below and becomes the single failure text "json
                // format error".
                JSONObject json = new JSONObject(result);
                JSONObject status = json.getJSONObject("status");
                // The comparison ignores case, so "ok" also counts as success.
                if ("OK".equalsIgnoreCase(status.getString("errorcode"))) {
                    JSONObject dataJson = json.getJSONObject("data");
                    Serializable t = owner.callback.parse(dataJson);
                    owner.callback.onSuccess(t);
                } else {
                    String errinfo = status.getString("errorinfo");
                    owner.callback.onFailure(errinfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                UmengUtil.reportError(owner.context, e, e.toString());
                owner.callback.onFailure("json format error");
            }
        }
    }
