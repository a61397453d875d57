/*
 * Turns a tapped year label into the keyword filter of PlaysClassifySeachActivity and reloads its
 * list from the start.
 */
package com.bratenor.zhuiju.activity.follow.online;

import android.view.View;

import com.bratenor.zhuiju.customview.HorizontalScrollLabelNew;

class PlaysSearchYearLabelListener implements HorizontalScrollLabelNew.OnLabelClickListener {

	final PlaysClassifySeachActivity activity;

	PlaysSearchYearLabelListener(PlaysClassifySeachActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLabelClick(int position, View v) {
		// first label means no filter, last one means everything before the listed years
		if (position == 0)
			activity.keyword = "";
		else if (position == activity.yearItems.size() - 1)
			activity.keyword = "1970";
		else
			activity.keyword = activity.yearItems.get(position)
					.getValue();
		activity.requestPlays(true);
	}
}
