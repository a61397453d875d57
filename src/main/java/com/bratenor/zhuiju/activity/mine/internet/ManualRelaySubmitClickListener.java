/*
 * Forwards every click to ManualRelayConfigActivity.submitConfig without reading the view, so any
 * view it is attached to triggers the same submission.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.view.View;

class ManualRelaySubmitClickListener implements View.OnClickListener {

    final ManualRelayConfigActivity activity;

    ManualRelaySubmitClickListener(ManualRelayConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitConfig();
    }
}
