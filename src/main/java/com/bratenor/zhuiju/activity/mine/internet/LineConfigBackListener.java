/*
 * Back-button handler for LineConfigActivity that closes it through
 * ActivityNavigator.finishActivity; it sets no result.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class LineConfigBackListener implements View.OnClickListener {

	final LineConfigActivity activity;

	LineConfigBackListener(LineConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		ActivityNavigator.finishActivity(activity);
	}
}
