/*
 * Shows the help page for the cannot-configure-internet problem: it builds a ProblemBean with a
 * fixed id, title, icon and page URL, then launches WebViewActivity with the name and URI as
 * extras.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.global.webview.WebViewActivity;
import com.bratenor.zhuiju.activity.mine.bean.ProblemBean;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class ProblemHelpListener implements View.OnClickListener {

	final InternetStateActivity activity;

	ProblemHelpListener(InternetStateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ProblemBean problem = new ProblemBean(6, "无法配置互联网", R.drawable.problem_uconfig_internet, "file:///android_asset/help/wufalianjie.html");

		Log.d(InternetStateActivity.TAG, "problem:" + problem.toString());
		Intent it = new Intent(activity, WebViewActivity.class);
		it.putExtra("key_name", problem.getName());
		it.putExtra("key_uri", problem.getUrl());
		ActivityNavigator.launchActivity(activity, it);
	}
}
