/*
 * Handles a tap on a day cell in the calendar grid. It records the tapped position as the
 * selection, redraws the grid with that highlight, logs the resulting year-month-day and reloads
 * the episodes for that day.
 */
package com.bratenor.zhuiju.activity.newui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class CalendarDayClickListener implements AdapterView.OnItemClickListener {
	final FollowCalendarFragment fragment;

	CalendarDayClickListener(FollowCalendarFragment followCalendarFragment) {
		this.fragment = followCalendarFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Log.i(FollowCalendarFragment.TAG, "day:" + fragment.dayNumbers[position]);

		fragment.selectedIndex = position;
		fragment.gridAdapter.setSelectedPosition(position);
		fragment.gridAdapter.notifyDataSetChanged();
		Log.d(FollowCalendarFragment.TAG, fragment.gridAdapter.getYearAt(fragment.selectedIndex) + "-" + fragment.gridAdapter.getMonthAt(fragment.selectedIndex) + "-" + fragment.dayNumbers[fragment.selectedIndex]);
		// Runs last, after selectedIndex and the adapter already hold the tapped position.
		fragment.reloadCurrentDay();
	}
}
