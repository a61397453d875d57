/*
 * Back-button handler for RelayIgnoreActivity that closes it through
 * ActivityNavigator.finishActivity; this path sets no result, unlike a successful ignore.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class RelayIgnoreBackListener implements View.OnClickListener {

	final RelayIgnoreActivity activity;

	RelayIgnoreBackListener(RelayIgnoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		ActivityNavigator.finishActivity(activity);
	}
}
