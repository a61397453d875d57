/*
 * Parses the reply to a lab-state change, which carries the full state list just as a pull does.
 * It posts the list as code 2 so that StatusHandler can report the result for currentState and
 * refresh the views. A non-"OK" errorcode, malformed JSON or a network failure posts code 3.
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

class StatusPushCallback extends RequestCallBack<String> {
    final LabStatusActivity activity;

    StatusPushCallback(LabStatusActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String response = responseInfo.result;
        Log.d(LabStatusActivity.TAG, "pushLabStates onSuccess" + response);
        try {
            JSONObject json = new JSONObject(response);
            String errorcode = json.getJSONObject("status").optString("errorcode");
            // The check ignores case, the same as in StatusPullCallback.
            if ("OK".equalsIgnoreCase(errorcode)) {
                // Parsed the same way as a pull: a missing module becomes "" and a missing state
                // becomes 0. A missing data array throws and is reported as code 3 rather than as
                // a partial success.
                JSONArray dataArray = json.getJSONArray("data");
                List<LabStateBean> states = new ArrayList<LabStateBean>();
                for (int i = 0; i < dataArray.length(); ++i) {
                    JSONObject stateObj = dataArray.getJSONObject(i);
                    String module = stateObj.optString("module", "");
                    int state = stateObj.optInt("state", 0);
                    states.add(new LabStateBean(module, state));
                }
                // The list travels in obj, and StatusHandler looks up the pushed module in it.
                Message msg = activity.handler.obtainMessage(2, states);
                activity.handler.sendMessage(msg);
            } else {
                activity.handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d(LabStatusActivity.TAG, "pushLabStates onFailure" + s);
        activity.handler.sendEmptyMessage(3);
    }
}
