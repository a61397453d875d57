/*
 * Swipe-row delete button handler, bound to one PlayBean and its SwipeLayout.
 */
package com.bratenor.zhuiju.activity.follow;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;

class SwipeDeleteListener implements View.OnClickListener {
    final FollowFragment.PlayListAdapter adapter;
    final PlayBean item;
    final SwipeLayout swipeLayout;

    SwipeDeleteListener(FollowFragment.PlayListAdapter adapter, SwipeLayout swipeLayout, PlayBean playBean) {
        this.adapter = adapter;
        this.swipeLayout = swipeLayout;
        this.item = playBean;
    }

    @Override
    public void onClick(View v) {
        // Closes the revealed row, then passes this item to the fragment's confirmDelete.
        this.swipeLayout.close();
        this.adapter.fragment.confirmDelete(this.item);
    }
}
