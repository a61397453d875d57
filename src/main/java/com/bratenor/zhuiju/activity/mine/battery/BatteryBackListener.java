/*
 * Click listener for the battery screen's title bar that closes the activity through
 * ActivityNavigator.finishActivity on every tap.
 */
package com.bratenor.zhuiju.activity.mine.battery;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class BatteryBackListener implements View.OnClickListener {

	final BatteryManagerActivity activity;

	BatteryBackListener(BatteryManagerActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.finishActivity(activity);
	}

}
