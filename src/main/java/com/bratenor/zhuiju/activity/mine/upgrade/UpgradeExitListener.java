/*
 * Dialog click listener that finishes FirmwareUpgradeActivity, whichever button or dialog the
 * click comes from.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.content.DialogInterface;

class UpgradeExitListener implements
		android.content.DialogInterface.OnClickListener {
	final FirmwareUpgradeActivity activity;

	UpgradeExitListener(FirmwareUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
