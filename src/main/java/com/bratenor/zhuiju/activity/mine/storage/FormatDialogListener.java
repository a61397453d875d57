/*
 * Calls formatSd on the activity for whichever dialog button this is attached to; which button was
 * pressed is not checked.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import android.content.DialogInterface;

/**
 * Dialog button handler that formats the SD card.
 */
class FormatDialogListener implements DialogInterface.OnClickListener {

	final PlugStorageActivity activity;

	FormatDialogListener(PlugStorageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.formatSd();
	}

}
