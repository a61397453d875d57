/*
 * Long-press handler that asks FollowFragment.confirmDelete about the pressed row's PlayBean.
 */
package com.bratenor.zhuiju.activity.follow;

import android.view.View;
import android.widget.AdapterView;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;

class PlayItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FollowFragment fragment;

    PlayItemLongClickListener(FollowFragment followFragment) {
        this.fragment = followFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        PlayBean bean = (PlayBean) parent.getAdapter().getItem(position);
        if (bean != null) {
            this.fragment.confirmDelete(bean);
        }
        // Returns true even when the item was null, so the long press is always consumed.
        return true;
    }
}
