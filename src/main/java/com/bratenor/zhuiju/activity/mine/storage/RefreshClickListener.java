/*
 * Routes a tap to the activity's onCancelRequested, the same entry point the fragments' interface
 * declares.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final PlugStorageActivity activity;

	RefreshClickListener(PlugStorageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onCancelRequested();
	}

}
