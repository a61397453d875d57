/*
 * Turns a refresh notification from PlayInfosActivity into a simulated tap on the fragment's
 * toChooseLayout, so that view's own click handling runs.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

// 触发选集布局的点击
class ClickTriggerListener implements PlayInfosActivity.RefreshCallback {
    final PlayVideosFragment fragment;

    ClickTriggerListener(final PlayVideosFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRefresh() {
        this.fragment.toChooseLayout.performClick();
    }
}
