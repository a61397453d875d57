/*
 * Dialog click listener that finishes FirmwareUpgradeActivityNew, whichever button it is attached
 * to and whichever dialog raised the click.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.content.DialogInterface;

class NewUpgradeExitListener implements
		android.content.DialogInterface.OnClickListener {
	final FirmwareUpgradeActivityNew activity;

	NewUpgradeExitListener(FirmwareUpgradeActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
