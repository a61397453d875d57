/*
 * Applies ShutdownActivity results by message code. Codes 0 and 1 are shutdown success and
 * failure, and codes 2 and 3 are reboot success and failure, matching what ShutdownRequestCallback
 * and RebootRequestCallback send.
 */
package com.bratenor.zhuiju.activity.mine;

import android.os.Handler;
import android.os.Message;

import com.bratenor.zhuiju.activity.global.reconnect.WifiReconnecter;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class ShutdownHandler extends Handler {
    final ShutdownActivity activity;

    ShutdownHandler(ShutdownActivity shutdownactivity) {
        super();
        activity = shutdownactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.loadingDialog.dismiss();
                ToastUtil.showLong("设备已经关机,即将退出App");
                // The exit is posted on activity.handler rather than on this handler and runs 3000
                // ms later, after the long toast has appeared.
                activity.handler.postDelayed(new ShutdownExitRunnable(this), 3000L);
                break;
            case 1:
                activity.loadingDialog.showResult(false, "关机失败,请重试");
                break;
            case 2:
                // After a reboot is accepted, the dialog is closed and a WifiReconnecter starts
                // with a waiting message. ShutdownReconnectListener receives whether the reconnect
                // worked.
                activity.loadingDialog.dismiss();
                (new WifiReconnecter(activity, new ShutdownReconnectListener(this))).
                        handleFailure("盒子正在在重启,请稍等....");
                break;
            case 3:
                activity.loadingDialog.showResult(false, "重启失败,请重试");
                break;
            default:
                break;
        }
    }
}
