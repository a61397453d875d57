/*
 * Opens RelayConfigActivity from InternetStateActivity with request code 100 and no extras;
 * LineConfigActivity is opened with the same code.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.content.Intent;
import android.view.View;

class RelayConfigClickListener2 implements View.OnClickListener {

	final InternetStateActivity activity;

	RelayConfigClickListener2(InternetStateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), RelayConfigActivity.class);
		activity.startActivityForResult(intent, 100);
	}
}
