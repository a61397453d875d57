/*
 * Adds Umeng page statistics to BaseFragmentActivity: each resume and each pause is reported to
 * MobclickAgent after the superclass has run.
 */
package com.bratenor.zhuiju.activity;

import com.umeng.analytics.MobclickAgent;

/**
 * BaseFragmentActivity 加上友盟的页面统计（onResume/onPause 时上报）。
 */
public class BaseFragmentActivityUmeng extends BaseFragmentActivity {

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
