/*
 * Closes the feedback screen through ActivityNavigator when its view is clicked.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class FeedBackCallClickListener implements View.OnClickListener{

	final FeedBackActivity activity;

	FeedBackCallClickListener(final FeedBackActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.finishActivity(activity);
	}
}
