/*
 * View click listener that asks FirmwareUpgradeActivityNew to show its exit dialog.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.view.View;

class UpgradeNewClickListener implements View.OnClickListener {
	final FirmwareUpgradeActivityNew activity;

	UpgradeNewClickListener(FirmwareUpgradeActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showExitDialog();
	}

}
