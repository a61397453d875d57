/*
 * Parses the reply of the automatic repair request into one message for the repair page's handler.
 * An "OK" errorcode yields what 5 with a DetectionResultBean built from data.fully and
 * data.result, the same shape the detection callback builds. A transport failure, another
 * errorcode or a parse error yields an empty what 6. These codes differ from detection's 3 and 4,
 * so each handler acts only on its own replies.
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

class RepairCallback extends RequestCallBack<String> {
    final FragmentRepair repairFragment;
    final Handler handler;

    RepairCallback(FragmentRepair repairFragment, Handler handler) {
        this.repairFragment = repairFragment;
        this.handler = handler;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d(FragmentRepair.logTag, "pullAutoRepair onFailure:" + msg);
        handler.sendEmptyMessage(6);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String json = responseInfo.result;
        Log.d(FragmentRepair.logTag, "pullAutoRepair onSuccess" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String errorCode = jsonObject.getJSONObject("status").optString("errorcode");
            // A missing status object throws and is caught below, while a missing errorcode only
            // fails this equality check and sends what 6.
            if (!"OK".equals(errorCode)) {
                handler.sendEmptyMessage(6);
                return;
            }
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // As in detection, "result" defaults
            // to 0 when absent.
            String pos = dataObject.optString("fully");
            int res = dataObject.optInt("result");
            DetectionResultBean resultBean = new DetectionResultBean(pos, res);
            Message message = handler.obtainMessage();
            message.what = 5;
            message.obj = resultBean;
            handler.sendMessage(message);
        } catch (Exception e) {
            // The catch turns a body that is not JSON, or that lacks status or data, into the what
            // 6 failure message.
            e.printStackTrace();
            handler.sendEmptyMessage(6);
        }
    }
}
