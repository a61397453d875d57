/*
 * Click listener that closes the Share2Activity it was built with through ActivityNavigator; it
 * holds no other state.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class ActivityBackListener implements View.OnClickListener {
    final Share2Activity activity;

    ActivityBackListener(Share2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.finishActivity(activity);
    }
}
