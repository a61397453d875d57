/*
 * Click listener that closes the InternetStateActivity it was built with, through
 * ActivityNavigator, whichever view was clicked.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class InternetStateClickListener implements View.OnClickListener {
    final InternetStateActivity activity;

    InternetStateClickListener(InternetStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.finishActivity(activity);
    }
}
