/*
 * A pull-down gesture fetches the full download list again. It clears pending, so
 * MSG_DOWNLOAD_LIST_OK does not select the last row.
 */
package com.bratenor.zhuiju.activity.follow.download;

import com.bratenor.zhuiju.customview.refreshlistview.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final DownloadActivityNewUE activity;

	PullRefreshListener(DownloadActivityNewUE activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(int mode) {

		activity.controller.fetchAllStatus();
		activity.pending = false;
	}
}
