/*
 * Click handler that calls launchPlayer on the fragment that owns the adapter it was built with;
 * the clicked view is not used.
 */
package com.bratenor.zhuiju.activity.follow;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final FollowFragment.PlayListAdapter adapter;

    ReloadClickListener(FollowFragment.PlayListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.fragment.launchPlayer();
    }
}
