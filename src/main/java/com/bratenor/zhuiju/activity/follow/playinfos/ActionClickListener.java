/*
 * Forwards every click on the view it is attached to into the LocalFragment's callback by calling
 * its onDone.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final LocalFragment fragment;

    ActionClickListener(final LocalFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.callback.onDone();
    }
}
