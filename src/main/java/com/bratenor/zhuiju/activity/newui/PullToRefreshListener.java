/*
 * Pull-to-refresh listener for the hot list. Mode 1 restarts from page 1 and mode 2 loads the next
 * guess page. Any other mode does nothing.
 */
package com.bratenor.zhuiju.activity.newui;

import com.bratenor.zhuiju.customview.refreshlistview.PullToRefreshBase;

class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final HotRecommendFragment fragment;

    PullToRefreshListener(HotRecommendFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 刷新监听
     */

    @Override
    public void onRefresh(int mode) {
        // Auto scroll stops, the footer is removed and hasMore is cleared before the reload.
        // pageNum goes back to 1, so a later load more asks for page 2.
        if (mode == 1) {
            fragment.stopAutoScroll();
            fragment.pageNum = 1;
            fragment.listView.removeFooterView(fragment.footerView);
            fragment.hasMore = false;
            fragment.refreshHotList(true);
        } else if (mode == 2) {
            //加载更多
            fragment.pageNum++;
            // pageNum is raised before the request. After a refresh, the first load more asks for
            // page 2.
            fragment.requestGuessList(fragment.pageNum);
        }
    }
}
