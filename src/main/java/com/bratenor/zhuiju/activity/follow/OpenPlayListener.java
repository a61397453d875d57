/*
 * Click handler for one row; it passes that row's PlayBean to openPlayInfos on the fragment it
 * reaches through the adapter's fragment field.
 */
package com.bratenor.zhuiju.activity.follow;

import android.view.View;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;

class OpenPlayListener implements View.OnClickListener {
    final FollowFragment.PlayListAdapter adapter;
    final PlayBean item;

    OpenPlayListener(FollowFragment.PlayListAdapter adapter, PlayBean playBean) {
        this.adapter = adapter;
        this.item = playBean;
    }

    @Override
    public void onClick(View v) {
        this.adapter.fragment.openPlayInfos(this.item);
    }
}
