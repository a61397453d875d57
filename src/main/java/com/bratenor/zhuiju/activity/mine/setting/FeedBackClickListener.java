/*
 * Opens FeedBackActivity from the About screen. The intent is built on the application context but
 * started by the activity itself, so the new screen joins the activity's task.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import android.content.Intent;
import android.view.View;

import com.bratenor.zhuiju.activity.global.AppUtils;

class FeedBackClickListener implements View.OnClickListener{
    final AboutActivity activity;
    
	FeedBackClickListener(final AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(AppUtils.getContext(), FeedBackActivity.class);
		activity.startActivity(intent);
	}
}
