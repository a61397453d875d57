/*
 * Click listener that closes the settings activity through ActivityNavigator.finishActivity on
 * every tap; it keeps the activity only to pass it there.
 */
package com.bratenor.zhuiju.activity.mine;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class SettingClickListener implements View.OnClickListener {

	final SettingActivityNew activity;

	SettingClickListener(SettingActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.finishActivity(this.activity);
	}

}
