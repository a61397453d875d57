/*
 * Click listener that finishes the activity it was built with, through the shared navigator
 * helper, whenever the view it is attached to is tapped.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class BackClickListener implements View.OnClickListener {
    final InternetDetectionActivity activity;

    BackClickListener(InternetDetectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.finishActivity(activity);
    }
}
