/*
 * Dialog button handler that passes the PlayBean it was built with to FollowFragment.deletePlay.
 * The pressed button index is ignored, so any button it is attached to triggers the delete.
 */
package com.bratenor.zhuiju.activity.follow;

import android.content.DialogInterface;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;

class PlayDeleteListener implements DialogInterface.OnClickListener {
    final PlayBean bean;
    final FollowFragment fragment;

    PlayDeleteListener(FollowFragment followFragment, PlayBean playBean) {
        this.fragment = followFragment;
        this.bean = playBean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.deletePlay(this.bean);
    }
}
