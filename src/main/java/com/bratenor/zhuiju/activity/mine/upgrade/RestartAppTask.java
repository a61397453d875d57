/*
 * Runnable posted by NewReconnectCallback that restarts the app, using the application context and
 * package name of the activity reached through the callback's owner.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import com.bratenor.zhuiju.commonutil.ActivityStack;

class RestartAppTask implements Runnable {
	final NewReconnectCallback owner;

	RestartAppTask(NewReconnectCallback reconnectCallback) {
		this.owner = reconnectCallback;
	}

	@Override
	public void run() {
		ActivityStack.restartApp(
				owner.owner.activity.getApplicationContext(),
				owner.owner.activity.getApplicationContext().getPackageName());
	}
}
