/*
 * Click listener with an empty onClick, so a click on a view it is attached to has no effect.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

	final AboutActivity activity;

	NoOpClickListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
