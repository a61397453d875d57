package com.bratenor.zhuiju.activity.mine.storage;

import android.content.DialogInterface;

/**
 * Dialog button handler; despite the name it calls rebootDevice, not a format method.
 */
class FormatDialogListener implements DialogInterface.OnClickListener {

	final PlugStorageActivity activity;

	FormatDialogListener(PlugStorageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.rebootDevice();
	}

}
