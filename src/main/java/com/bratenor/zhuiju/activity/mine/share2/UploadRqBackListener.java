/*
 * Back button listener for the QR upload screen that finishes the activity through
 * ActivityNavigator; it holds only the activity.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class UploadRqBackListener implements View.OnClickListener {
    final UploadRqCodeActivity activity;

    UploadRqBackListener(UploadRqCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.finishActivity(activity);
    }
}
