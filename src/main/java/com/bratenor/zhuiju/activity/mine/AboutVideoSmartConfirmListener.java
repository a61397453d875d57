/*
 * Dialog button listener that reports a confirm choice to AboutVideoSmartActivity by calling
 * updateBindStatus(1). It mirrors the cancel listener, which passes 0.
 */
package com.bratenor.zhuiju.activity.mine;

import android.content.DialogInterface;

/**
 * 普通的确认监听
 *
 */
class AboutVideoSmartConfirmListener implements DialogInterface.OnClickListener {
    final AboutVideoSmartActivity.ResultHandler parentDialog;
    final AboutVideoSmartActivity activity;

    AboutVideoSmartConfirmListener(AboutVideoSmartActivity.ResultHandler parentDialog, AboutVideoSmartActivity activity) {
        this.parentDialog = parentDialog;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The value 1 is fixed, and neither the dialog nor which is read.
        activity.updateBindStatus(1);
    }
}
