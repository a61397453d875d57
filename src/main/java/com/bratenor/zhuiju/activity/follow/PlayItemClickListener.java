/*
 * Opens the clicked row's play through FollowFragment.openPlayInfos.
 */
package com.bratenor.zhuiju.activity.follow;

import android.view.View;
import android.widget.AdapterView;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;

class PlayItemClickListener implements AdapterView.OnItemClickListener {
    final FollowFragment fragment;

    PlayItemClickListener(FollowFragment followFragment) {
        this.fragment = followFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter and is cast to PlayBean; when getItem returns null,
        // nothing happens.
        PlayBean bean = (PlayBean) parent.getAdapter().getItem(position);
        if (bean != null) {
            this.fragment.openPlayInfos(bean);
        }
    }
}
