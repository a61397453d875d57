/*
 * Click handler that finishes LabStatusActivity through ActivityNavigator. It keeps the activity
 * only to pass it to that call.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class StatusHelpClickListener implements View.OnClickListener {
    final LabStatusActivity activity;

    StatusHelpClickListener(LabStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.finishActivity(activity);
    }
}
