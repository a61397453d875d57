package com.bratenor.zhuiju.activity.newui;

import com.bratenor.zhuiju.customview.coverflow.FeatureCoverFlow;

/**
 * Edge events stop auto scroll on a() and b() and restart it on c() and d().
 */
class CoverFlowEdgeListener implements FeatureCoverFlow.a {
    final HotRecommendFragment fragment;

    CoverFlowEdgeListener(HotRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.stopAutoScroll();
    }

    @Override
    public void b() {
        fragment.stopAutoScroll();
    }

    @Override
    public void c() {
        fragment.startAutoScroll();
    }

    @Override
    public void d() {
        fragment.startAutoScroll();
    }
}
