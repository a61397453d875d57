/*
 * Pull-to-refresh listener for SearchReasultActivity. A state of 1 only ends the refresh
 * animation, while 2 moves to the next page and loads it for the same keyword.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import com.bratenor.zhuiju.customview.refreshlistview.PullToRefreshBase;

class PullLoadListener implements PullToRefreshBase.OnRefreshListener {
	final SearchReasultActivity activity;

	PullLoadListener(SearchReasultActivity searchReasultActivity) {
		activity = searchReasultActivity;
	}

	@Override
	public void onRefresh(int state) {
		switch (state) {
		case 1:
			activity.refreshListView.onRefreshComplete();
			break;

		case 2: // 加载更多
			
				// pageNum is raised before the request, so it already names the page being
				// fetched; for example, 1 becomes 2.
				activity.pageNum++;
				activity.loadSearchResults(activity.keyword, true, activity.pageNum);
		
			break;
		}

	}

}
