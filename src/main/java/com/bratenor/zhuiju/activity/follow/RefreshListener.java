/*
 * Pull-to-refresh handler: for refresh type 1 only, it clears the fragment's cacheStatusTexts map
 * and calls requestPlays(true); other types do nothing.
 */
package com.bratenor.zhuiju.activity.follow;

import com.bratenor.zhuiju.customview.refreshlistview.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener {
    final FollowFragment fragment;

    RefreshListener(FollowFragment followFragment) {
        this.fragment = followFragment;
    }

    @Override
    public void onRefresh(int refreshType) {
        if (refreshType == 1) {
            this.fragment.cacheStatusTexts.clear();
            this.fragment.requestPlays(true);
        }
    }
}
