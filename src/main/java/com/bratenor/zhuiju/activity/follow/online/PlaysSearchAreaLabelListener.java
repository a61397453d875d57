/*
 * Applies a tapped label as the sort order of PlaysClassifySeachActivity, storing the label's
 * position in sortOrder and reloading the list from the start.
 */
package com.bratenor.zhuiju.activity.follow.online;

import android.view.View;

import com.bratenor.zhuiju.customview.HorizontalScrollLabelNew;

class PlaysSearchAreaLabelListener implements HorizontalScrollLabelNew.OnLabelClickListener {
	final PlaysClassifySeachActivity activity;

	PlaysSearchAreaLabelListener(PlaysClassifySeachActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLabelClick(int position, View v) {
		activity.sortOrder = position;
		activity.requestPlays(true);
	}

}
