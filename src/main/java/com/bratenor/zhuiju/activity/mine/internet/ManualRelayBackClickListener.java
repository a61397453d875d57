/*
 * Click handler that closes ManualRelayConfigActivity through ActivityNavigator.finishActivity and
 * keeps no state besides the activity reference.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class ManualRelayBackClickListener implements View.OnClickListener {

    final ManualRelayConfigActivity activity;

    ManualRelayBackClickListener(ManualRelayConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.finishActivity(activity);
    }

}
