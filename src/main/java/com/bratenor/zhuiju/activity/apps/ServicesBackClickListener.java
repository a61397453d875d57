/*
 * Click handler for the disclaimer screen's back area; it finishes the ServicesActivity it was
 * given through ActivityNavigator.
 */
package com.bratenor.zhuiju.activity.apps;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class ServicesBackClickListener implements View.OnClickListener {
    final ServicesActivity activity;

    ServicesBackClickListener(ServicesActivity servicesActivity) {
        this.activity = servicesActivity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.finishActivity(this.activity);
    }
}
