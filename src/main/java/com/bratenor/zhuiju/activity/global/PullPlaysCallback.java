/*
 * Parses the paged play-list reply from the servlet. A result code of 000000 turns the rows array
 * into PlayBean objects passed to onSuccess, and any other code goes to onMessageError with the
 * server's info text. Transport failures go to onRequestError, and any exception while parsing,
 * including a missing rows key, goes to onJsonError.
 */
package com.bratenor.zhuiju.activity.global;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.global.callback.BaseResultCallback;
import com.bratenor.zhuiju.commonutil.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PullPlaysCallback extends RequestCallBack<String> {
    final PlaySubscribeManager outer;
    final BaseResultCallback callback;

    PullPlaysCallback(PlaySubscribeManager outer, BaseResultCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }


    @Override
    public void onFailure(HttpException arg0, String arg1) {
        callback.onRequestError(arg0, arg1);
    }


    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        try {
            String resultStr = arg0.result;
            LogUtil.info(PlaySubscribeManager.logTag, "pullPlays:onSuccess" + resultStr);
            JSONObject object = new JSONObject(resultStr);
            String errcode = object.optString("resultcode");
            String errmsg = object.optString("resultinfo");
            if ("000000".equals(errcode)) {
                JSONArray array = object.getJSONArray("rows");

                final List<PlayBean> playBeans = JsonBeanParser.parsePlayBeans(array);

                // Because the catch below takes any Exception, an exception thrown by the caller's
                // onSuccess is also reported back as onJsonError.
                callback.onSuccess(playBeans);
            } else {
                callback.onMessageError(errcode, errmsg);
            }
        } catch (Exception e) {
            callback.onJsonError();
            e.printStackTrace();
        }
    }

}
