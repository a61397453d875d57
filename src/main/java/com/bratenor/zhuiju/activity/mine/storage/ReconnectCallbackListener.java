/*
 * Receives the outcome of the Wi-Fi reconnect started by RECOONECT_WIFI. Success shows a toast and
 * refreshes the activity reached through the handler; failure only asks the user to reconnect
 * manually.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import com.bratenor.zhuiju.activity.global.reconnect.ConnectCallback;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class ReconnectCallbackListener implements ConnectCallback {

	final PlugStorageHandler handler;

	ReconnectCallbackListener(PlugStorageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onConnected() {
		ToastUtil.showLong("重连成功");
		handler.activity.refresh();
	}

	@Override
	public void onConnectFailed() {
		ToastUtil.showLong("重连失败:请尝试手动连接");
	}

}
