/*
 * Click listener that closes the user activity through ActivityNavigator.finishActivity,
 * regardless of which view was clicked.
 */
package com.bratenor.zhuiju.activity.mine;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class UserActivityClickListener implements View.OnClickListener {
    final UserActivity activity;

    UserActivityClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.finishActivity(activity);
    }
}
