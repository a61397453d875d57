/*
 * Closes the battery tips activity with finish() when the view it is attached to is tapped.
 */
package com.bratenor.zhuiju.activity.mine.battery;

import android.view.View;

class TipsCloseListener implements View.OnClickListener {
	
	final BatteryTipsActivity activity;
	
	TipsCloseListener(BatteryTipsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
