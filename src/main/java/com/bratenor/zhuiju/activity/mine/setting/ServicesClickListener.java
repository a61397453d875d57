/*
 * Opens ServicesActivity from the About screen with an intent built on the application context and
 * started by the activity.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import android.content.Intent;
import android.view.View;

import com.bratenor.zhuiju.activity.apps.ServicesActivity;
import com.bratenor.zhuiju.activity.global.AppUtils;

class ServicesClickListener implements View.OnClickListener{
    final AboutActivity activity;
    
	ServicesClickListener(final AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(AppUtils.getContext(), ServicesActivity.class);
		activity.startActivity(intent);
	}
}
