/*
 * Timer task that sets the launcher's backPressCount back to 0 when it runs.
 */
package com.bratenor.zhuiju.activity.newui;

import java.util.TimerTask;

class ResetPressCountTask extends TimerTask {

	final LauncherActivity launcher;

	ResetPressCountTask(LauncherActivity launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		launcher.backPressCount = 0;
	}
}
