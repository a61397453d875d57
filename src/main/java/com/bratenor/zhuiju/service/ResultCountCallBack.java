/*
 * HTTP callback for NetworkStateService. On success it parses the body as a JSON object and, when
 * resultcode equals "000000", sends empty message 50004 to the service's handler. Failures do
 * nothing.
 */
package com.bratenor.zhuiju.service;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ResultCountCallBack extends RequestCallBack<String> {
    final NetworkStateService service;

    ResultCountCallBack(NetworkStateService networkStateService) {
        this.service = networkStateService;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        try {
            String result = arg0.result;
            JSONObject obj = new JSONObject(result);
            String resultcode = obj.optString("resultcode");
            obj.optString("resultinfo");
            Log.i(NetworkStateService.TAG + "count result:", result);
            if ("000000".equals(resultcode)) {
                service.handler.sendEmptyMessage(50004);

            }
        } catch (JSONException e) {
            // A body that is not a valid JSON object ends here: the stack trace is printed and no
            // message is sent.
            e.printStackTrace();
        }
    }
}
