/*
 * Stores a tapped type label in the activity's page field as a 1-based value, so the first label
 * gives 1, then reloads the list from the start.
 */
package com.bratenor.zhuiju.activity.follow.online;

import android.view.View;

import com.bratenor.zhuiju.customview.HorizontalScrollLabelNew;

class PlaysSearchTypeLabelListener implements HorizontalScrollLabelNew.OnLabelClickListener {
	final PlaysClassifySeachActivity activity;

	PlaysSearchTypeLabelListener(PlaysClassifySeachActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLabelClick(int position, View v) {
		activity.page = position + 1;
		activity.requestPlays(true);
	}

}
