/*
 * Applies results posted by the online-plays requests to the fragment's grid on the main thread.
 * Message 0 brings a page of plays, which is merged into the shared plays list under its lock
 * before the adapter is notified; messages 1 and -1 only show a toast. Every handled code ends the
 * pull-to-refresh animation; unknown codes are ignored.
 */
package com.bratenor.zhuiju.activity.newui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.util.List;

class OnlinePlaysHandler extends Handler {
	final OnlinePlaysInfoFragmentNewUE fragment;

	OnlinePlaysHandler(OnlinePlaysInfoFragmentNewUE fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.d(OnlinePlaysInfoFragmentNewUE.TAG + fragment.playCategory, "msg.what:" + msg.what);
		switch (msg.what) {
		case 0:
			List<PlayBean> mList = (List<PlayBean>) msg.obj;
			// A null or empty page shows the empty view and a toast instead, and stops the
			// pull-to-refresh spinner.
			if (mList != null && mList.size() >= 1) {
				fragment.emptyView.setVisibility(View.GONE);
				synchronized (fragment.plays) {
					// When loadingUp is set, the first play of the page fills the header view, and
					// only the remaining plays join the grid list.
					if (fragment.loadingUp) {
						// Past one page, the leading pageSize entries go to removeAll before the
						// rest is prepended. With 30 distinct plays and pageSize 20 this leaves
						// 10, and a 20-play page then adds 19, giving 29.
						if (fragment.plays.size() > fragment.pageSize) {
							List<PlayBean> subList = fragment.plays.subList(0, fragment.pageSize);
							fragment.plays.removeAll(subList);
						}

						PlayBean play = mList.get(0);
						fragment.bitmapUtils.display(fragment.headPicView, play.getPic());
						fragment.headNameView.setText(play.getName());
						fragment.headUpdateCountView.setText(play.getUpdateDescription());
						// This branch only hides the new badge; it never makes it visible again.
						if (!play.isNewed()) {
							fragment.headNewView.setVisibility(View.GONE);
						}
						fragment.headView.setVisibility(View.VISIBLE);
						if (mList.size() > 1) {
							boolean addEnd = fragment.plays.addAll(0, mList.subList(1, mList.size()));
							Log.d(OnlinePlaysInfoFragmentNewUE.TAG + fragment.playCategory, "up addEnd playsSize:" + addEnd + ":" + fragment.plays.size());
						}
					} else {
						// Otherwise the list is cut back to its first pageSize entries and the
						// whole page goes in front. With 30 plays and pageSize 20 the list drops
						// to 20, then grows to 40 after a 20-play page.
						if (fragment.plays.size() > fragment.pageSize) {
							int pageSize = fragment.pageSize;
							List<PlayBean> subList = fragment.plays.subList(pageSize, fragment.plays.size());
							fragment.plays.removeAll(subList);
						}

						boolean addEnd = fragment.plays.addAll(0, mList);
						Log.d(OnlinePlaysInfoFragmentNewUE.TAG + fragment.playCategory, "up addEnd playsSize:" + addEnd + ":" + fragment.plays.size());
					}
				}
				fragment.adapter.notifyDataSetChanged();
				// Only a list longer than one page is repositioned: to index pageSize - 1 in the
				// loadingUp case, or to pageSize - 3 otherwise.
				if (fragment.plays.size() > fragment.pageSize) {
					if (fragment.loadingUp) {
						fragment.gridView.setSelection(fragment.pageSize - 1);
					} else {
						fragment.gridView.setSelection(fragment.pageSize - 3);
					}
				}
				fragment.pullRefreshGrid.onRefreshComplete();
				return;
			}
			fragment.emptyView.setVisibility(View.VISIBLE);
			ToastUtil.showLong("没有更多剧集,请向下拉刷新");
			fragment.pullRefreshGrid.onRefreshComplete();
			return;
		case 1:
			ToastUtil.showShort("已是最新");
			fragment.pullRefreshGrid.onRefreshComplete();
			return;
		case -1:
			ToastUtil.showLong("刷新数据失败,请重试");
			fragment.pullRefreshGrid.onRefreshComplete();
			return;
		default:
			return;
		}
	}

}
