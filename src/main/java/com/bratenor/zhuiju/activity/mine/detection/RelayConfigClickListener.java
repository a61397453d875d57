/*
 * Click listener that opens the wireless relay configuration screen through the shared navigator
 * helper.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.content.Intent;
import android.view.View;

import com.bratenor.zhuiju.activity.mine.internet.RelayConfigActivity;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class RelayConfigClickListener implements View.OnClickListener {
    final InternetDetectionActivity activity;

    RelayConfigClickListener(InternetDetectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The application context only names the target class for the intent; the launch itself
        // goes through the activity.
        Intent intent = new Intent(activity.getApplicationContext(), RelayConfigActivity.class);
        ActivityNavigator.launchActivity(activity, intent);
    }
}
