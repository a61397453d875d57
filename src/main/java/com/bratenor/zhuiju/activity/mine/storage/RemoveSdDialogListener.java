/*
 * Calls safeRemoveSd on the activity for whichever dialog button this is attached to, without
 * checking which button.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import android.content.DialogInterface;

class RemoveSdDialogListener implements DialogInterface.OnClickListener {

	final PlugStorageActivity activity;

	RemoveSdDialogListener(PlugStorageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.safeRemoveSd();
	}

}
