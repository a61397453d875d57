/*
 * Opens the bundled help page from the assets folder in WebViewActivity, passing its title and URI
 * as extras. The click is then recorded through UmengUtil under the same title.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import android.content.Intent;
import android.view.View;

import com.bratenor.zhuiju.activity.global.webview.WebViewActivity;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.UmengUtil;

class HelpClickListener implements View.OnClickListener{

	final AboutActivity activity;
	
	HelpClickListener(final AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("key_name", "\u5e2e\u52a9");
		intent.putExtra("key_uri", "file:///android_asset/multi_screen/help.html");
		ActivityNavigator.launchActivity(activity, intent);
		UmengUtil.reportProblemChildClick(activity.getApplicationContext(), "\u5e2e\u52a9");
	}

}
