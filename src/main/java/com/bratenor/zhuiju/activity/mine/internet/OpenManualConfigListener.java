/*
 * Opens ManualRelayConfigActivity from RelayConfigActivity with request code 100 and no extras, so
 * its result returns to RelayConfigActivity.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.content.Intent;
import android.view.View;

class OpenManualConfigListener implements View.OnClickListener {

	final RelayConfigActivity activity;

	OpenManualConfigListener(RelayConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity.getApplicationContext(), ManualRelayConfigActivity.class);
		activity.startActivityForResult(intent, 100);
	}
}
