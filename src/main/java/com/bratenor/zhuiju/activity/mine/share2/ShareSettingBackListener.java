/*
 * Back button listener for the share settings screen that finishes the activity through
 * ActivityNavigator; it holds only the activity.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class ShareSettingBackListener implements View.OnClickListener {
    final ShareSettingActivity activity;

    ShareSettingBackListener(ShareSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        ActivityNavigator.finishActivity(activity);
    }
}
