/*
 * Main-thread state machine for OtherWifiConfigActivity, keyed by the activity's message codes
 * written as literals. A successful push (1) hands off to WifiReconnecter to wait while the box
 * reboots, and a failed push (2) shows a failure result. A loaded status (3) is checked against
 * the typed SSID and a state of 1, then schedules success (5) one second later or sends failure
 * (4); 6 runs the status query.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.activity.global.reconnect.WifiReconnecter;
import com.bratenor.zhuiju.bean.WifiBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class OtherWifiHandler extends Handler {

    final OtherWifiConfigActivity activity;

    OtherWifiHandler(OtherWifiConfigActivity configActivity) {
        activity = configActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // configuration pushed, the box reboots
                activity.loadingHelper.dismiss();

                WifiReconnecter reconnecter = new WifiReconnecter(activity, new RebootDialogCallback(this));
                reconnecter.handleFailure("盒子重启中,请稍等...");
                break;
            case 2:
                activity.loadingHelper.showResult(false, "配置失败,请重试");
                Log.d(OtherWifiConfigActivity.TAG, "配置中继失败");
                break;
            case 3:
                activity.loadingHelper.dismiss();
                WifiBean wifi = (WifiBean) msg.obj;
                String name = activity.wifiNameEdit.getText().toString().trim();
                // A null bean, a different SSID or any state other than 1 counts as not connected;
                // the typed name is trimmed, as in buildWifiBean.
                if (wifi == null || !wifi.getSsid().equals(name) || wifi.getRelay_state() != 1) {
                    activity.handler.sendEmptyMessage(4);
                } else {
                    activity.handler.sendEmptyMessageDelayed(5, 1000);
                }
                break;
            case 4:
                ToastUtil.showLong("连接失败，请确认输入无误后重新试试");
                activity.loadingHelper.dismiss();
                break;
            case 5:
                activity.finishWithResult();
                break;
            case 6:
                activity.queryStaStatus();
                break;
        }
    }
}
