/*
 * Connects the pull-to-refresh list to LocalFragment, so each pull calls loadLocalVideos.
 * LocalHandler ends the refresh on both the -100 and -101 results.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.widget.ListView;

import com.bratenor.zhuiju.customview.pulltorefreshlistview.PullToRefreshBase;

// 列表数据的加载
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final LocalFragment fragment;

    RefreshListener(final LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        fragment.loadLocalVideos();
    }
}
