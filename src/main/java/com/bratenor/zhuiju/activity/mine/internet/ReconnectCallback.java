/*
 * Receives WifiReconnecter's outcome while the box restarts: success only shows a toast, while
 * failure tells the user to connect manually and sends the activity back through
 * returnToWifiConnect.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import com.bratenor.zhuiju.activity.global.reconnect.ConnectCallback;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class ReconnectCallback implements ConnectCallback {

	final RelayIgnoreHandler handler;

	ReconnectCallback(RelayIgnoreHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onConnected() {
		ToastUtil.showLong("重连成功");
	}

	@Override
	public void onConnectFailed() {
		ToastUtil.showLong("重连失败:请尝试手动连接");

		handler.activity.returnToWifiConnect();
	}
}
