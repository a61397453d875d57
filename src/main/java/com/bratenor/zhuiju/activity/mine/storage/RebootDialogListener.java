/*
 * Calls rebootDevice on the activity for whichever dialog button this is attached to; which button
 * was pressed is not checked.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import android.content.DialogInterface;

/**
 * Dialog button handler that reboots the box.
 */
class RebootDialogListener implements DialogInterface.OnClickListener {

	final PlugStorageActivity activity;

	RebootDialogListener(PlugStorageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.rebootDevice();
	}

}
