/*
 * Starts SearchActivity_new from PlaysClassifySeachActivity when the view is clicked, using an
 * explicit Intent with no extras. This activity is not finished, so pressing back returns to it.
 */
package com.bratenor.zhuiju.activity.follow.online;

import android.content.Intent;
import android.view.View;

import com.bratenor.zhuiju.activity.follow.searchnew.SearchActivity_new;

class SearchOpenClickListener implements View.OnClickListener {
	final PlaysClassifySeachActivity activity;

	SearchOpenClickListener(PlaysClassifySeachActivity actvity) {
		super();
		activity = actvity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SearchActivity_new.class);
		activity.startActivity(intent);
	}
}
