/*
 * Click listener that closes WChatLoginActivity through ActivityNavigator.finishActivity, whatever
 * view was clicked.
 */
package com.bratenor.zhuiju.activity.mine;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class WChatLoginClickListener implements View.OnClickListener {
    final WChatLoginActivity activity;

    WChatLoginClickListener(WChatLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.finishActivity(activity);
    }
}
