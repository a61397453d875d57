/*
 * Opens one fixed screen when its settings item runs: execute builds an Intent for the stored
 * class and starts it through ActivityNavigator, with the settings activity as the context. Each
 * instance serves one item.
 */
package com.bratenor.zhuiju.activity.mine;

import android.app.Activity;
import android.content.Intent;

import com.bratenor.zhuiju.activity.mine.bean.ItemBean;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;

/**
 * Settings item action that opens one screen (help, feedback, about).
 */
class SettingScreenOpener implements ItemBean.Work {

	final SettingActivityNew activity;
	final Class<? extends Activity> screen;

	SettingScreenOpener(SettingActivityNew activity, Class<? extends Activity> screen) {
		this.activity = activity;
		this.screen = screen;
	}

	@Override
	public void execute() {
		ActivityNavigator.launchActivity(activity, new Intent(activity, screen));
	}
}
