/*
 * Dialog click listener that opens UpgradeProgressActivity from FirmwareUpgradeActivityNew through
 * ActivityNavigator. Both the dialog and which arguments are ignored, so any button wired to it
 * does the same.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.content.DialogInterface;
import android.content.Intent;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class NewStartUpgradeListener implements
		android.content.DialogInterface.OnClickListener {
	final FirmwareUpgradeActivityNew activity;

	NewStartUpgradeListener(FirmwareUpgradeActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final Intent intent = new Intent(activity,
				UpgradeProgressActivity.class);
		ActivityNavigator.launchActivity(activity, intent);
	}
}
