/*
 * Click listener whose onClick has no body, so clicks it receives have no effect.
 */
package com.bratenor.zhuiju.activity.mine;

import android.view.View;

/**
 * 空实现的点击监听
 */
class UserActivityNoOpClickListener implements View.OnClickListener {
    final UserActivity activity;

    UserActivityNoOpClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
