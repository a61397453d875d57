/*
 * Completes a factory reset once FactoryResetHandler's delay ends: it disconnects Wi‑Fi through
 * the activity's wifiFunction, shows a long toast, then restarts the app by its own package name.
 */
package com.bratenor.zhuiju.activity.mine;

import com.bratenor.zhuiju.commonutil.ActivityStack;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class FactoryResetRunnable implements Runnable {
	final FactoryResetHandler handler;

	FactoryResetRunnable(FactoryResetHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.wifiFunction.disConnectionWifi();
		ToastUtil.showLong("恢复完成,即将重启App");
		ActivityStack.restartApp(handler.activity.getApplicationContext(), handler.activity.getApplicationContext().getPackageName());
	}
}
