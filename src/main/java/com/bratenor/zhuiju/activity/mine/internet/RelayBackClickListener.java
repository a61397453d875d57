/*
 * Click handler that closes RelayConfigActivity through ActivityNavigator.finishActivity, the same
 * way the manual relay screen's back listener does.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class RelayBackClickListener implements View.OnClickListener {

    final RelayConfigActivity activity;

    RelayBackClickListener(RelayConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.finishActivity(activity);
    }

}
