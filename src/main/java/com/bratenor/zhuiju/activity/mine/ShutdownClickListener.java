/*
 * Click listener that hands its ShutdownActivity to ActivityNavigator.finishActivity on any click,
 * ignoring which view was clicked.
 */
package com.bratenor.zhuiju.activity.mine;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class ShutdownClickListener implements View.OnClickListener {
    final ShutdownActivity activity;

    ShutdownClickListener(ShutdownActivity shutdownactivity) {
        super();
        activity = shutdownactivity;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.finishActivity(activity);
    }
}
