/*
 * Keeps the dots in a PageFragmentNew's pointViews in step with its ViewPager, recolouring every
 * dot on each page selection.
 */
package com.bratenor.zhuiju.activity.follow.online;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bratenor.zhuiju.R;

class PlaysPageIndicatorListener implements ViewPager.OnPageChangeListener {
	final PageFragmentNew fragment;

	PlaysPageIndicatorListener(PageFragmentNew pfn) {
		fragment = pfn;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		int pointViewcount = fragment.pointViews.size();
		for (int i = 0; i < pointViewcount; i++) {
			View view = fragment.pointViews.get(i);
			// Only the dot whose index equals the selected page is red; for example, selecting
			// page 2 of 4 makes dot 2 red and dots 0, 1 and 3 white.
			if (i == position) {
				view.setBackgroundResource(R.drawable.hot_indecate_point_red);
			} else {
				view.setBackgroundResource(R.drawable.hot_indecate_point_white);
			}
		}
	}
}
