package com.bratenor.zhuiju.activity.mine.problems;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bratenor.zhuiju.activity.global.webview.WebViewActivity;
import com.bratenor.zhuiju.activity.mine.bean.ProblemBean;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.UmengUtil;

/**
 * Opens the tapped problem's page in WebViewActivity and reports the click by its name.
 */
class ProblemItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Turns a grid tap into a WebViewActivity launch. The position indexes activity.problems, the
	 * same list the adapter shows, so it maps straight to the tapped problem. The name goes in as
	 * key_name and the url as key_uri, and the click is then reported to UmengUtil under that
	 * name.
	 */
	final ProblemsActivity activity;

	ProblemItemClickListener(ProblemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProblemBean problem = activity.problems.get(position);
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("key_name", problem.getName());
		intent.putExtra("key_uri", problem.getUrl());
		ActivityNavigator.launchActivity(activity, intent);
		UmengUtil.reportProblemChildClick(activity.getApplicationContext(), problem.getName());
	}
}
