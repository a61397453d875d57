/*
 * Back-area click handler for AboutActivity that finishes the held activity through
 * ActivityNavigator.finishActivity.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class BackTitleClickListener implements View.OnClickListener {

	final AboutActivity activity;
	BackTitleClickListener(AboutActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.finishActivity(activity);
	}
}
