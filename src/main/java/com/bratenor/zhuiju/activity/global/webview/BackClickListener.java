/*
 * Click handler for the activity's back title area. It closes the activity through
 * ActivityNavigator.finishActivity.
 */
package com.bratenor.zhuiju.activity.global.webview;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class BackClickListener implements View.OnClickListener {
	final WebViewActivity activity;
	BackClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.finishActivity(activity);
	}
}
