/*
 * Ends PlaysClassifySeachActivity by calling finish when the view this listener is attached to is
 * clicked.
 */
package com.bratenor.zhuiju.activity.follow.online;

import android.view.View;

class PlaysSearchBackClickListener implements View.OnClickListener {
	final PlaysClassifySeachActivity activity;

	PlaysSearchBackClickListener(PlaysClassifySeachActivity actvity) {
		super();
		activity = actvity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
