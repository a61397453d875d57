/*
 * Closes the blacklist screen on a tap by passing the stored activity to
 * ActivityNavigator.finishActivity.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class BackClickListener implements View.OnClickListener {
	final BlackListActivity activity;

	BackClickListener(BlackListActivity activity) {
		this.activity = activity;
	}
		    
	@Override
	public void onClick(View v) {
		ActivityNavigator.finishActivity(activity);
	}

}
