/*
 * Receives the outcome of the WifiReconnecter started after a reboot. Success only shows a toast;
 * failure shows a toast and calls returnToWifiConnect on the ShutdownActivity, which it reaches
 * through the parent handler.
 */
package com.bratenor.zhuiju.activity.mine;

import com.bratenor.zhuiju.activity.global.reconnect.ConnectCallback;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class ShutdownReconnectListener implements ConnectCallback {
    final ShutdownHandler parent;

    ShutdownReconnectListener(ShutdownHandler shutdownhandler) {
        super();
        parent = shutdownhandler;
    }

    @Override
    public void onConnected() {
        ToastUtil.showLong("重连成功");
    }

    @Override
    public void onConnectFailed() {
        ToastUtil.showLong("重连失败:请尝试手动连接");
        parent.activity.returnToWifiConnect();
    }
}
