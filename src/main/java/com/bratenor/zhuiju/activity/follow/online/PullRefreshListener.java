/*
 * Turns pull-to-refresh events on the fragment's list into requests: mode 1 reloads the banner and
 * page 1, mode 2 increments pageNum and requests that page, and any other mode is ignored.
 */
package com.bratenor.zhuiju.activity.follow.online;

import com.bratenor.zhuiju.customview.refreshlistview.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final PageFragmentNew fragment;

    PullRefreshListener(PageFragmentNew f) {
        fragment = f;
    }

    // 1：刷新，2：加载下一页
    @Override
    public void onRefresh(int mode) {
        if (mode == 1) {
            // 第一步：重新请求banner
            fragment.requestBanner(fragment.category);
            // 第二步：重新请求列表
            fragment.pageNum = 1;
            fragment.requestPlayList(fragment.pageSize, fragment.pageNum);
        } else if (mode == 2) {
            fragment.pageNum++;
            fragment.requestPlayList(fragment.pageSize, fragment.pageNum);
        }
    }

}
