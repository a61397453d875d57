/*
 * Applies lab-state request results to LabStatusActivity on the handler's thread. Code 0 carries
 * the pulled list of states and code 1 a pull failure. Code 2 carries the list returned after a
 * push and code 3 a push failure. Code 100 starts a Wi-Fi reconnect. Cases 2 and 3 read
 * activity.currentState, the bean whose change was requested, to build the toast text.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.activity.global.reconnect.WifiReconnecter;
import com.bratenor.zhuiju.activity.mine.bean.LabStateBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.util.List;

class StatusHandler extends Handler {
    final LabStatusActivity activity;

    StatusHandler(LabStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.loadingDialog.dismiss();
                // Unchecked cast: StatusPullCallback sends an ArrayList of LabStateBean with code
                // 0.
                List<LabStateBean> beans = (List<LabStateBean>) msg.obj;
                activity.applyStates(beans);
                break;
            case 1:
                activity.loadingDialog.showResult(false, "获取信息失败");
                ToastUtil.showLong("请退出本页面，再重进本页面试试");
                break;
            case 2:
                activity.loadingDialog.dismiss();
                // Without a recorded currentState the reply cannot be matched, so only a toast is
                // shown and the list is not applied.
                if (activity.currentState == null) {
                    Log.d(LabStatusActivity.TAG, "lastPushStateBean cannot be null");
                    ToastUtil.showLong("操作有误：请重试");
                    break;
                }
                List<LabStateBean> states = (List<LabStateBean>) msg.obj;
                // Looks up the returned entry for currentState's module, so the message compares
                // the requested state with the reported one.
                LabStateBean backState = activity.findStateByModule(activity.currentState, states);
                String tips = activity.getStateMessage(activity.currentState, backState);
                ToastUtil.showLong(tips);
                activity.applyStates(states);
                // the box restarts after a "wifi_bw" change, so reconnect to it
                if (backState.getModule().equals("wifi_bw")) {
                    // Posted as a separate message rather than reconnecting inline, so the toast
                    // and applyStates run first.
                    activity.handler.sendEmptyMessage(100);
                }
                break;
            case 3:
                activity.loadingDialog.dismiss();
                if (activity.currentState == null) {
                    Log.d(LabStatusActivity.TAG, "lastPushStateBean cannot be null");
                    ToastUtil.showLong("操作有误：请重试");
                    break;
                }
                // Passes null as the reported state, since a failed push returns no list.
                ToastUtil.showLong(activity.getStateMessage(activity.currentState, null));
                break;
            case 100:
                // Builds a new WifiReconnecter for each message. Its outcome reaches
                // StatusReconnectListener, which either pulls all states again or calls
                // openWifiConnect.
                new WifiReconnecter(activity, new StatusReconnectListener(this)).handleFailure("盒子正在在重启,请稍等....");
                break;
            default:
                break;
        }
    }
}
