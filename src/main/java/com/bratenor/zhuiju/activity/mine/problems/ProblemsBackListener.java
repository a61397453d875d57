/*
 * Closes the ProblemsActivity it was built with when the clicked view is tapped, through
 * ActivityNavigator.finishActivity.
 */
package com.bratenor.zhuiju.activity.mine.problems;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class ProblemsBackListener implements View.OnClickListener {
	final ProblemsActivity activity;

	ProblemsBackListener(ProblemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.finishActivity(activity);
	}
}
