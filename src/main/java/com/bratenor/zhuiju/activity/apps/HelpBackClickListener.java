/*
 * Click handler for the help screen's back area; it finishes the HelpActivity it was given through
 * ActivityNavigator.
 */
package com.bratenor.zhuiju.activity.apps;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class HelpBackClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpBackClickListener(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.finishActivity(this.activity);
    }
}
