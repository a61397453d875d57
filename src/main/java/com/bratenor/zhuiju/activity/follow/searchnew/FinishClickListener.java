/*
 * Click handler that closes the SearchReasultActivity it was built with by calling finish() on
 * every click.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final SearchReasultActivity activity;

	FinishClickListener(SearchReasultActivity searchReasultActivity) {
		this.activity = searchReasultActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
