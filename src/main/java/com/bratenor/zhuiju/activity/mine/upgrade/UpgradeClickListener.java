/*
 * Button handler that hands the click to FirmwareUpgradeActivity.showExitDialog.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.view.View;

class UpgradeClickListener implements View.OnClickListener {
    final FirmwareUpgradeActivity activity;

    UpgradeClickListener(FirmwareUpgradeActivity firmwareUpgradeActivity) {
        this.activity = firmwareUpgradeActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitDialog();
    }
}
