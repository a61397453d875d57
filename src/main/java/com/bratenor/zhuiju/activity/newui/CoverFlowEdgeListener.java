package com.bratenor.zhuiju.activity.newui;

import com.bratenor.zhuiju.customview.coverflow.FeatureCoverFlow;

/**
 * Touching the cover flow stops auto scroll; lifting the finger (or a cancel) restarts it.
 */
class CoverFlowEdgeListener implements FeatureCoverFlow.OnTouchStateListener {
    final HotRecommendFragment fragment;

    CoverFlowEdgeListener(HotRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchDown() {
        fragment.stopAutoScroll();
    }

    @Override
    public void onDragStart() {
        fragment.stopAutoScroll();
    }

    @Override
    public void onTouchUp() {
        fragment.startAutoScroll();
    }

    @Override
    public void onTouchCancel() {
        fragment.startAutoScroll();
    }
}
