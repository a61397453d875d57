/*
 * Records the first visible row in rowOffset, which the list handler uses to restore the scroll
 * position. When the active row leaves the visible range, it clears currentHolder and activeIndex,
 * so progress updates stop writing into that row's view.
 */
package com.bratenor.zhuiju.activity.follow.download;

import android.widget.AbsListView;

class DownloadScrollListener implements AbsListView.OnScrollListener {

	final DownloadActivityNewUE activity;

	DownloadScrollListener(DownloadActivityNewUE activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int visibleCount,
			int totalCount) {
		// Example: with first 10 and visibleCount 5, an activeIndex of 3 gives 4 < 10, so the
		// holder is dropped. An activeIndex of 12 gives 13 <= 15, so the holder is kept.
		if ((activity.activeIndex > -1 && activity.activeIndex + 1 < first)
				|| activity.activeIndex + 1 > first + visibleCount) {
			activity.currentHolder = null;
			activity.activeIndex = -1;
		}
		activity.rowOffset = first;
	}

}
