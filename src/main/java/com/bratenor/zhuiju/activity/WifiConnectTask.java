/*
 * Runnable that WelcomeActivity starts on a new thread; when the network type is 1 and the current
 * Wi-Fi is not open for the app, it binds the UPnP service.
 */
package com.bratenor.zhuiju.activity;

import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.WifiFunction;

class WifiConnectTask implements Runnable {

	final WelcomeActivity activity;

	WifiConnectTask(WelcomeActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		if (CommonUtil.getNetworkType(activity.getApplicationContext()) == 1) {
			if (!CommonUtil.isCurrentWifiOpenForApp(WifiFunction.getInstance(), activity.getApplicationContext())) {
				activity.bindUpnpService();
			}
		}
	}
}
