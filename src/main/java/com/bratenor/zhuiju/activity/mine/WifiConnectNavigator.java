/*
 * Item action that opens WifiConnectActivity from the settings screen. The is_re_login extra is
 * set to whether CommonUtil judges the current Wi‑Fi open for the app.
 */
package com.bratenor.zhuiju.activity.mine;

import android.content.Intent;

import com.bratenor.zhuiju.activity.initialize.WifiConnectActivity;
import com.bratenor.zhuiju.activity.mine.bean.ItemBean;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.CommonUtil;

class WifiConnectNavigator implements ItemBean.Work {

	final SettingActivityNew activity;

	WifiConnectNavigator(SettingActivityNew settingsNew) {
		this.activity = settingsNew;
	}

	@Override
	public void execute() {
		Intent intent = new Intent(activity, WifiConnectActivity.class);
		// Computed on each execute call rather than at construction, so the flag follows the Wi‑Fi
		// state at the moment of the tap.
		boolean re_login=CommonUtil.isCurrentWifiOpenForApp(this.activity.wifiFunction, this.activity.getApplicationContext());
		intent.putExtra("is_re_login", re_login);
		ActivityNavigator.launchActivity(this.activity, intent);
	}

}
