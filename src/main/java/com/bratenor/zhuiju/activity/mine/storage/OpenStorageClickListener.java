/*
 * Finishes the storage activity through ActivityNavigator when the view this is attached to is
 * tapped.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class OpenStorageClickListener implements View.OnClickListener {

	final PlugStorageActivity activity;

	OpenStorageClickListener(PlugStorageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.finishActivity(activity);
	}
	
}
