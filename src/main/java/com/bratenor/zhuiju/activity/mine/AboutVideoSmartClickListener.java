/*
 * Click listener that passes the held AboutVideoSmartActivity to ActivityNavigator.finishActivity
 * on any click; which view was clicked is ignored.
 */
package com.bratenor.zhuiju.activity.mine;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class AboutVideoSmartClickListener implements View.OnClickListener {
    final AboutVideoSmartActivity activity;

    AboutVideoSmartClickListener(AboutVideoSmartActivity aboutvideosmartactivity) {
        super();
        activity = aboutvideosmartactivity;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.finishActivity(activity);
    }
}
