/*
 * Reacts to cover flow page changes by wrapping the position into the playBeans range. It then
 * updates the title and moves the enabled dot in dotLayout.
 */
package com.bratenor.zhuiju.activity.newui;

import com.bratenor.zhuiju.customview.coverflow.ParentFeatureCoverFlow;

class CoverFlowPageListener implements ParentFeatureCoverFlow.OnPageSelectedListener {
    final HotRecommendFragment fragment;

    CoverFlowPageListener(HotRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollIdle() {

    }

    @Override
    public void onPageSelected(int position) {
        // With 5 beans, page 12 becomes 2.
        position %= fragment.playBeans.size();
        fragment.updateTitle(position);
        // dotIndex holds the previously selected dot. That dot is disabled before the new one is
        // enabled, so only one dot stays enabled, and dotIndex is then moved forward.
        fragment.dotLayout.getChildAt(fragment.dotIndex).setEnabled(false);
        fragment.dotLayout.getChildAt(position).setEnabled(true);
        fragment.dotIndex = position;
    }

}
