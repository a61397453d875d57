/*
 * Opens LineConfigActivity preloaded with the current pattern and protocol type from
 * internetStatus, using request code 100, so the config screen starts from the settings in effect.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.content.Intent;
import android.view.View;

class LineConfigClickListener implements View.OnClickListener {

	final InternetStateActivity activity;

	LineConfigClickListener(InternetStateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), LineConfigActivity.class);
		intent.putExtra("pattern", activity.internetStatus.getCurPattern());
		intent.putExtra("type", activity.internetStatus.getCurProtoType());
		activity.startActivityForResult(intent, 100);
	}
}
