/*
 * Dialog click listener for FirmwareUpgradeActivity whose click does nothing, so the button has no
 * effect beyond the dialog's own handling.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.content.DialogInterface;

class UpgradeDismissListener implements
		android.content.DialogInterface.OnClickListener {
	final FirmwareUpgradeActivity activity;

	UpgradeDismissListener(FirmwareUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
