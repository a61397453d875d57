/*
 * Listens to a ViewPager in PlaysClassifyActivity, logging each selected page under the activity's
 * tag and recording the latest scroll state.
 */
package com.bratenor.zhuiju.activity.follow.online;

import android.support.v4.view.ViewPager;
import android.util.Log;

class PlaysClassifyPageChangeListener implements ViewPager.OnPageChangeListener {
	/**
	 * Last scroll state reported by the pager; it is -1 until the first change.
	 */
	private int scrollState;

	final PlaysClassifyActivity activity;

	PlaysClassifyPageChangeListener(PlaysClassifyActivity pca) {
		activity = pca;
		scrollState = -1;
	}

	@Override
	public void onPageSelected(int arg0) {
		Log.d(activity.TAG, "onPageSelected" + arg0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
	}

}
