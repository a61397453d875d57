/*
 * Per-row pager listener that remembers the last page shown and marks the row as read. Moving to
 * page 1 appends the row's tag to a stored read-id string, once, and refreshes the pager adapter
 * so MyPagerAdapter redraws its "new" badge. Every selection also saves the page index in
 * PrefsHelper under the row position, which HotRecommendAdapter.getView reads back to restore the
 * page.
 */
package com.bratenor.zhuiju.activity.newui.adapter;

import android.support.v4.view.ViewPager;

import com.bratenor.zhuiju.commonutil.PrefsHelper;

//记录当前页位置和已读标记的监听
class HotPageChangeListener implements ViewPager.OnPageChangeListener {
    final HotRecommendAdapter adapter;
    final String tag;
    final int position;

    HotPageChangeListener(HotRecommendAdapter adapter, String tag, int position) {
        super();
        this.adapter = adapter;
        this.tag = tag;
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int current) {
        // The contains check keeps a tag from being appended twice; entries are joined with a
        // fixed separator string.
        if (current == 1) {
            String cache = PrefsHelper.getNewsReadedCacheId();
            if (!cache.contains(tag)) {
                PrefsHelper.setNewsReadedCacheId(cache + "lgm" + tag);
                // This notifies whatever pager adapter the list adapter's shared field holds,
                // which is the one created by the most recent getView call.
                adapter.pagerAdapter.notifyDataSetChanged();
            }

        }
        PrefsHelper.putIntForKey(position, current);
    }
}
