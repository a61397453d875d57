/*
 * Reconnect callback for the wait-for-reboot dialog: on success it shows a toast and asks the
 * repair fragment's host to run detection again, and on failure it only shows a toast.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import com.bratenor.zhuiju.activity.global.reconnect.ConnectCallback;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class RebootWaitCallback implements ConnectCallback {
    final RebootWaitDialogListener dialogListener;

    RebootWaitCallback(RebootWaitDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onConnected() {
        ToastUtil.showLong("重连成功");
        dialogListener.repairFragment.host.retryDetection();
    }

    @Override
    public void onConnectFailed() {
        ToastUtil.showLong("重连失败");
    }
}
