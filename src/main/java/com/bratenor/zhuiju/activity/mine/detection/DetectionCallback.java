/*
 * Receives the HTTP reply of the full detection request and turns it into one handler message for
 * the detection fragment. A reply whose status errorcode is "OK" yields a message with what 3 that
 * carries a DetectionResultBean. A transport failure, any other errorcode or a JSON error yields
 * an empty message with what 4. Nothing here changes the fragment directly; the handler decides
 * what each code means for the screen.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.mine.detection.bean.DetectionResultBean;

import org.json.JSONObject;

class DetectionCallback extends RequestCallBack<String> {
    final FragmentDetection detectionFragment;
    final Handler handler;

    DetectionCallback(FragmentDetection detectionFragment, Handler handler) {
        this.detectionFragment = detectionFragment;
        this.handler = handler;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d(FragmentDetection.logTag, "getDetectionFully onFailure:" + msg);
        handler.sendEmptyMessage(4);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String json = responseInfo.result;
        Log.d(FragmentDetection.logTag, "getDetectionFully onSuccess\n" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String errorCode = jsonObject.getJSONObject("status")
                    .optString("errorcode");
            // The literal is compared first, so a missing errorcode also fails this check and
            // reports what 4.
            if (!"OK".equals(errorCode)) {
                handler.sendEmptyMessage(4);
                return;
            }
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // optString and optInt fill in an empty string and 0 for missing keys, so a data
            // object without fully or result still produces a bean instead of failing.
            String pos = dataObject.optString("fully");
            int res = dataObject.optInt("result");
            DetectionResultBean resultBean = new DetectionResultBean(pos, res);
            Message message = handler.obtainMessage();
            message.what = 3;
            message.obj = resultBean;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(4);
        }
    }
}
