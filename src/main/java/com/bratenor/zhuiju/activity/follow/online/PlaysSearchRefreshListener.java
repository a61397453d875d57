package com.bratenor.zhuiju.activity.follow.online;

import com.bratenor.zhuiju.customview.refreshlistview.PullToRefreshBase.OnRefreshListener;

/**
 * Mode 1 reloads from the start and mode 2 loads the next page; any other mode does nothing.
 */
class PlaysSearchRefreshListener implements OnRefreshListener {
	final PlaysClassifySeachActivity activity;

	PlaysSearchRefreshListener(PlaysClassifySeachActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh(int mode) {
		switch (mode) {
		case 1: // pulled down: reload from the start
			activity.requestPlays(true);
			break;
		case 2: // pulled up: load the next page
			activity.requestPlays(false);
			break;
		}
	}

}
