/*
 * Calls clearData on the activity for whichever dialog button this is attached to, without
 * checking which button.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import android.content.DialogInterface;

class ReplugDialogListener implements DialogInterface.OnClickListener {

	final PlugStorageActivity activity;

	ReplugDialogListener(PlugStorageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.clearData();
	}

}
