/*
 * Click handler that finishes LabActivity through ActivityNavigator. It keeps the activity only to
 * pass it to that call.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class HelpClickListener implements View.OnClickListener {
    final LabActivity activity;

    HelpClickListener(LabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.finishActivity(activity);
    }
}
