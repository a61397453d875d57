/*
 * When onDone is called, moves the activity's ViewPager with smooth scrolling to the page index
 * equal to the fragment count. It then forwards to the activity's refresh listener if one is set.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

// 跳转到最后一页并转发回调
class ScrollToEndListener implements PlayInfosActivity.PlayInfosCallback {
    final PlayInfosActivity activity;

    ScrollToEndListener(final PlayInfosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        // ViewPager clamps an index at or beyond its adapter count to the last page.
        this.activity.viewPager.setCurrentItem(this.activity.fragments.size(),
                true);
        if (this.activity.listener != null) {
            this.activity.listener.onRefresh();
        }
    }
}
