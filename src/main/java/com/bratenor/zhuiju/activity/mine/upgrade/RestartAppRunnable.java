/*
 * Runnable posted by FirmwareActivityReconnectCallback that restarts the app, reaching the
 * activity through the callback's owner receiver.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import com.bratenor.zhuiju.commonutil.ActivityStack;

class RestartAppRunnable implements Runnable {
	final FirmwareActivityReconnectCallback owner;

	RestartAppRunnable(
			FirmwareActivityReconnectCallback reconnectCallback) {
		this.owner = reconnectCallback;
	}

	@Override
	public void run() {
		// The dialog is cancelled before the restart so it is not left showing on the outgoing
		// activity.
		owner.owner.activity.loadingDialog.cancel();
		ActivityStack.restartApp(
				owner.owner.activity.getApplicationContext(),
				owner.owner.activity.getApplicationContext().getPackageName());
	}
}
