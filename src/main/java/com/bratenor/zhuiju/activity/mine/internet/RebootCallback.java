/*
 * Receives the reconnect result after the box reboots. A restored connection hands control to
 * waitForConnection on the handler's activity, while a failure only shows a long toast asking the
 * user to connect manually.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import com.bratenor.zhuiju.activity.global.reconnect.ConnectCallback;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class RebootCallback implements ConnectCallback {

    final ManualRelayHandler handler;

    RebootCallback(ManualRelayHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConnected() {
        handler.activity.waitForConnection();
    }

    @Override
    public void onConnectFailed() {
        ToastUtil.showLong("重连盒子失败:请尝试手动连接");
    }
}
