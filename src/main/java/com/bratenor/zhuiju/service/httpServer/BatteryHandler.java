/*
 * Runs a battery polling loop on the handler's thread. Message 0 asks the service to request a
 * battery summary. Message 1 carries a parsed BatterySummaryBean, which is shown as a
 * notification. Message 2 signals a failed request or parse. Messages 1 and 2 both post message 0
 * again through service.handler, so the loop keeps going as long as one of them follows each
 * request.
 */
package com.bratenor.zhuiju.service.httpServer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.activity.mine.bean.BatterySummaryBean;

class BatteryHandler extends Handler {
    final WebService service;

    BatteryHandler(WebService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            //发送获取电池信息的请求
            case 0:
                service.requestBatterySummary();
                break;

            // 解析数据成功
            case 1:
                // If a message 1 carries anything other than a BatterySummaryBean, nothing is
                // rescheduled from it.
                if (msg.obj instanceof BatterySummaryBean) {
                    BatterySummaryBean battery = (BatterySummaryBean) msg.obj;
                    int percent = battery.getPercent();
                    int chargeFlag = battery.getChargeFlag();
                    // The service supplies the base delay. For example, if it returns 60000 for a
                    // battery at 8% with chargeFlag 1, the next poll waits 120000 ms.
                    long delayedTime = service.getBatteryDelay(battery);
                    //电量在10%以下 并且 chargeFlag 为 1 时轮询时间变为2倍
                    if(percent<=10 && chargeFlag==1) {
                        delayedTime = delayedTime * 2;
                    }
                    Log.d(WebService.TAG, "battery:" + battery.toString());
                    Log.d(WebService.TAG, "delayedTime:" + delayedTime);
                    service.showBatteryNotification(battery);
                    service.handler.sendEmptyMessageDelayed(0, delayedTime);
                }
                break;

            // 解析数据错误 或 获取数据请求失败
            case 2:
                // Waits 3,600,000 ms (one hour) before the next request after a failure.
                long delayedTime = 60 * 60 * 1000;
            Log.d(WebService.TAG, "delayedTime:"+delayedTime);
                service.handler.sendEmptyMessageDelayed(0, delayedTime);
                break;
        }
    }
}
