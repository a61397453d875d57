/*
 * Handler that drives WifiReconnector: message 101 registers the receiver the first time and
 * starts a Wi-Fi scan, 102 reports success and 103 reports a timeout through notifyResult.
 */
package com.bratenor.zhuiju.reconnect.wifi;

import android.os.Handler;
import android.os.Message;

class ReconnectHandler extends Handler {

	final WifiReconnector outer;

	ReconnectHandler(WifiReconnector outer) {
		this.outer = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 101:
				// The flag keeps repeated scan messages from registering the receiver more than
				// once.
				if (!outer.receiverRegistered) {
					outer.activity.registerReceiver(outer.receiver, outer.filter);
					outer.receiverRegistered = true;
				}
				outer.wifi.startScan();
				break;
			case 102:
				outer.notifyResult(true);
				break;
			case 103:
				outer.notifyResult(false);
				break;
			default:
				break;
		}
	}
}
