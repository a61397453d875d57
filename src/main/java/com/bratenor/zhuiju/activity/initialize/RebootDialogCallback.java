/*
 * ConnectCallback handed to WifiReconnecter after a pushed config. On reconnect it starts the
 * activity's delayed status check through the handler's activity reference; on failure it only
 * shows a toast asking the user to connect manually.
 */
package com.bratenor.zhuiju.activity.initialize;

import com.bratenor.zhuiju.activity.global.reconnect.ConnectCallback;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class RebootDialogCallback implements ConnectCallback {

    final OtherWifiHandler ownerHandler;

    RebootDialogCallback(OtherWifiHandler handler) {
        ownerHandler = handler;
    }

    @Override
    public void onConnected() {
        //连接成功
        ownerHandler.activity.startConnectCheck();
    }

    @Override
    public void onConnectFailed() {
        //连接失败
        ToastUtil.showLong("重连盒子失败:请尝试手动连接");
    }

}
