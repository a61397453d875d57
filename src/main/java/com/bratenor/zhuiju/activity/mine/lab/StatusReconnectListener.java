/*
 * Receives the outcome of the reconnect that StatusHandler starts. On success it shows a toast and
 * pulls every lab state again with "all". On failure it shows a toast and calls openWifiConnect so
 * the user can connect by hand.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import com.bratenor.zhuiju.activity.global.reconnect.ConnectCallback;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class StatusReconnectListener implements ConnectCallback {
    final StatusHandler handler;

    StatusReconnectListener(StatusHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConnected() {
        ToastUtil.showLong("重连成功");
        handler.activity.requestLabStates("all");
    }

    @Override
    public void onConnectFailed() {
        ToastUtil.showLong("重连失败:请尝试手动连接");
        handler.activity.openWifiConnect();
    }
}
