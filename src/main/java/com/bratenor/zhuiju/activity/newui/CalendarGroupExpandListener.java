/*
 * Receives group-expand events from the calendar's expandable list; expanding a group triggers no
 * extra work here.
 */
package com.bratenor.zhuiju.activity.newui;

import android.widget.ExpandableListView;

class CalendarGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final FollowCalendarFragment fragment;

	CalendarGroupExpandListener(FollowCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
	}
}
