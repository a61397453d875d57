/*
 * Handles a tap on an episode row in the follow calendar's expandable list, with the action chosen
 * by the fragment's filterMode. In mode 1 the tapped task is matched to a play held by the
 * fragment, the click is reported, and a serial-number fetch runs; its callback opens the play's
 * detail screen. In mode 2 a loading indicator appears and the play's detail is requested from the
 * server.
 */
package com.bratenor.zhuiju.activity.newui;

import android.view.View;
import android.widget.ExpandableListView;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.global.SnFetcher;
import com.bratenor.zhuiju.bean.TaskBean;
import com.bratenor.zhuiju.commonutil.UmengUtil;

import java.util.List;

class CalendarChildClickListener implements ExpandableListView.OnChildClickListener {
	final FollowCalendarFragment fragment;

	CalendarChildClickListener(FollowCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, final int childPosition, long id) {
		List<TaskBean> taskBeans = fragment.displayedEpisodes.get(groupPosition);
		final TaskBean clickedTaskBean = taskBeans.get(childPosition);
		switch (fragment.filterMode) {
		case 1:

			// Linear search by id: the first play whose playid equals the task id wins. With no
			// match the loop ends and the tap still returns true.
			for (PlayBean play : fragment.plays) {
				if (play.getPlayid() == clickedTaskBean.getTaskId()) {
					final PlayBean clickedPlay = play;
					if (clickedPlay == null) {
						return false;
					}
					UmengUtil.reportLocalPlayClick(fragment.getActivity(), clickedPlay.getPlayid(), clickedPlay.getName());
					new SnFetcher(new CalendarLocalPlayCallback(this, clickedPlay), fragment.getActivity()).fetchSn(true);
					return true;
				}
			}
			break;
		case 2:

			fragment.loadingHelper.show();

			fragment.requestPlayDetail(clickedTaskBean.getTaskId());

			break;

		default:
			break;
		}

		return true;
	}
}
