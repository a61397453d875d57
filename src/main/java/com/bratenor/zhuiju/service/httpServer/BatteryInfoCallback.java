/*
 * Turns the HTTP reply to a battery summary request into a message for the service's handler. If
 * the body's status.errorcode equals "OK" (ignoring case), a BatterySummaryBean is posted as
 * message 1. Any other errorcode, any JSON or field error, or a transport failure posts message 2
 * instead. As a result, every outcome of a request leads the handler either to show the battery or
 * to schedule a retry.
 */
package com.bratenor.zhuiju.service.httpServer;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.mine.bean.BatterySummaryBean;

import org.json.JSONObject;

/**
 * 电池信息回调
 *
 */
class BatteryInfoCallback extends RequestCallBack<String> {
    final WebService service;

    BatteryInfoCallback(WebService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            String batteryInfo = responseInfo.result;
            Log.d(WebService.TAG, "pullbatteryDetailed:onSuccess" + batteryInfo);
            JSONObject jsonObject = new JSONObject(batteryInfo);
            // optString returns an empty string when errorcode is absent, which falls to the else
            // branch. A missing "status" object throws instead and is caught below.
            String status = jsonObject.getJSONObject("status").optString("errorcode");
            if ("OK".equalsIgnoreCase(status)) {
                JSONObject data = jsonObject.getJSONObject("data");
                // getInt throws when a field is missing or not numeric, so all six fields must be
                // present before message 1 is sent.
                int percent = data.getInt("percent");
                int chargeFlag = data.getInt("chargeFlag");
                int chargeDischargeFlag = data.getInt("chargeDischargeFlag");
                int higTempFlag = data.getInt("higTempFlag");
                int lowChargeFlag = data.getInt("lowChargeFlag");
                int lowVoltageFlag = data.getInt("lowVoltageFlag");

                BatterySummaryBean summaryBean = new BatterySummaryBean(percent,
                        chargeFlag, chargeDischargeFlag, higTempFlag,
                        lowChargeFlag, lowVoltageFlag);
                Message msg = service.handler.obtainMessage(1, summaryBean);
                service.handler.sendMessage(msg);
            } else {
                service.handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception raised while parsing or building the bean is reported as message 2, so
            // the handler waits its one-hour delay before polling again.
            service.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onFailure(HttpException error, String message) {
        Log.d(WebService.TAG, "pullbatteryDetailed"
                + " onFailure:" + message);
        service.handler.sendEmptyMessage(2);
    }
}
