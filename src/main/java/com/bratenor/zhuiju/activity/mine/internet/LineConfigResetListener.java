/*
 * Resets LineConfigActivity to pattern 0 and reapplies it; pattern must be set before applyPattern
 * reads it.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.view.View;

class LineConfigResetListener implements View.OnClickListener {

	final LineConfigActivity activity;

	LineConfigResetListener(LineConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.pattern = 0;
		activity.applyPattern();
	}
}
