/*
 * Applies a loaded page of plays to PlaysClassifySeachActivity. A refresh replaces the plays list,
 * while a load-more appends to it, advances currentPage and scrolls toward the new rows. An empty
 * or null result only shows a toast, and onFinish always ends the list's refresh state.
 */
package com.bratenor.zhuiju.activity.follow.online;

import android.util.Log;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.global.callback.PlayListCallback;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.util.List;

class PlaysSearchListCallback extends PlayListCallback {
	final PlaysClassifySeachActivity activity;
	final boolean refresh;

	PlaysSearchListCallback(PlaysClassifySeachActivity actvity,boolean isRefresh) {
		super();
		activity = actvity;
		refresh=isRefresh;
	}

	@Override
	public void onFinish() {
		activity.refreshList.onRefreshComplete();
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(List<PlayBean> list) {
		super.onSuccess(list);
		if (list == null || list.size() < 1) {
			if (refresh)
				ToastUtil.showLong("已经是最新");
			else
				ToastUtil.showLong("没有更多剧集");
		} else {
			// Holds the plays lock while the list is changed and the adapter is told, so no other
			// block synchronized on it sees a half-built list.
			synchronized (activity.plays) {
				if(refresh)
				{
					activity.plays.clear();
					activity.plays.addAll(list);
				} else
				{
					activity.currentPage++;
					activity.plays.addAll(list);
				}
				activity.adapter.notifyDataSetChanged();
				Log.d(PlaysClassifySeachActivity.TAG3, "selection=" + activity.pageSize * (activity.currentPage - 1));
				if (!refresh) {
					// For example, pageSize 10 and currentPage 3 after the increment give position
					// 10*2+2 = 22.
					activity.listView.smoothScrollToPosition(activity.pageSize * (activity.currentPage - 1) + 2);
				}
			}
		}
	}
}
