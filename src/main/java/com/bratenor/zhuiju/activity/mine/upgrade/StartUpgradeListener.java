/*
 * Dialog click listener that opens UpgradeProgressActivity from FirmwareUpgradeActivity through
 * ActivityNavigator. The dialog and which arguments are ignored, so every button wired to it
 * behaves the same.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.content.DialogInterface;
import android.content.Intent;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class StartUpgradeListener implements
		android.content.DialogInterface.OnClickListener {
	final FirmwareUpgradeActivity activity;

	StartUpgradeListener(FirmwareUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final Intent intent = new Intent(activity,
				UpgradeProgressActivity.class);
		ActivityNavigator.launchActivity(activity, intent);
	}

}
