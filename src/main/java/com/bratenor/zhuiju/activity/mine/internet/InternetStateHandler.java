/*
 * Drives InternetStateActivity's two-step refresh: message 0, posted once the internet status
 * parses, requests WAN status; 1, posted once that parses, dismisses the loading dialog and
 * redraws; -1 reports failure.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.os.Handler;
import android.os.Message;

class InternetStateHandler extends Handler {

	final InternetStateActivity activity;

	InternetStateHandler(InternetStateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// 获取互联网各线路的配置状态
				activity.requestWanStatus();
				break;
			case 1:
				activity.loadingDialog.dismiss();
				activity.updateCurStates();
				activity.refreshViews();

				break;
			case -1:
				// Views are refreshed even on failure so they show whatever state the activity
				// already holds.
				activity.loadingDialog.showResult(false, "获取数据失败");
				activity.refreshViews();
				break;
		}
	}
}
