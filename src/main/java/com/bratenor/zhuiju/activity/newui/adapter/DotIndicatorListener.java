/*
 * Keeps a row of indicator dots in step with a ViewPager: on every page selection it paints the
 * dot at the selected index red and every other dot white. HotRecommendAdapter.addIndicatorDots
 * creates one of these per bind, with one dot per page.
 */
package com.bratenor.zhuiju.activity.newui.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bratenor.zhuiju.R;

import java.util.List;

//处理当前item点变化的监听
class DotIndicatorListener implements ViewPager.OnPageChangeListener {
    final HotRecommendAdapter owner;
    final List dots;

    DotIndicatorListener(HotRecommendAdapter owner, List dots) {
        super();
        this.owner = owner;
        this.dots = dots;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int current) {
        // Dot order must match page order; if current is outside the list, every dot ends up
        // white.
        for (int k = 0; k < dots.size(); k++) {
            View temp= (View) dots.get(k);
            // 原点指示器切换
            if (k == current) {
                temp.setBackgroundResource(R.drawable.hot_indecate_point_red);
            } else {
                temp.setBackgroundResource(R.drawable.hot_indecate_point_white);
            }
        }
    }

}
