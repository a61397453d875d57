/*
 * Clear button on the share settings screen that empties the name field; setText also fires any
 * text watchers attached to it.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.view.View;

class ClearNameClickListener implements View.OnClickListener {
    final ShareSettingActivity activity;

    ClearNameClickListener(ShareSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nameEdit.setText("");
    }
}
