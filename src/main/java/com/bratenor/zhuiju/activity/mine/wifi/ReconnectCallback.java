/*
 * Receives the outcome of the WifiReconnecter attempt started by WifiConfigHandler. Success shows
 * a toast and reloads the configuration via startLoadingConfig; failure only asks the user to
 * reconnect by hand.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import com.bratenor.zhuiju.activity.global.reconnect.ConnectCallback;
import com.bratenor.zhuiju.commonutil.ToastUtil;

// 重连回调类，处理重连的结果
class ReconnectCallback implements ConnectCallback {
    final WifiConfigHandler handler;

    ReconnectCallback(WifiConfigHandler handler) {
        this.handler = handler;
    }

    // 重连成功回调,重新刷新页面
    @Override
    public void onConnected() {
        ToastUtil.showLong("重连成功");
        handler.activity.startLoadingConfig();
    }

    // 重连失败回调
    @Override
    public void onConnectFailed() {
        ToastUtil.showLong("重连失败:请尝试手动连接");
    }
}
