/*
 * Forwards every touch to the fragment's gestureDetector and returns its result, so the detector
 * decides whether the event is consumed.
 */
package com.bratenor.zhuiju.activity.newui;

import android.view.MotionEvent;
import android.view.View;

class CalendarTouchListener implements View.OnTouchListener {
	final FollowCalendarFragment fragment;

	CalendarTouchListener(FollowCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return fragment.gestureDetector.onTouchEvent(event);
	}
}
