/*
 * Button handler that forwards every click on its view to OtherWifiConfigActivity.submit.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.view.View;

class OtherWifiConfigButtonListener implements View.OnClickListener {
    
    OtherWifiConfigButtonListener(OtherWifiConfigActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
    
    final OtherWifiConfigActivity activity;

}
