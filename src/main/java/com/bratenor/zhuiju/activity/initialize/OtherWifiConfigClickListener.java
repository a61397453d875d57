/*
 * Click handler that closes OtherWifiConfigActivity by passing it to
 * ActivityNavigator.finishActivity whenever its view is clicked.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class OtherWifiConfigClickListener implements View.OnClickListener {
    
    OtherWifiConfigClickListener(OtherWifiConfigActivity context) {
        this.activity = context;
    }
    
    @Override
    public void onClick(View v) {
        ActivityNavigator.finishActivity(activity);
    }
    
    final OtherWifiConfigActivity activity;
}
