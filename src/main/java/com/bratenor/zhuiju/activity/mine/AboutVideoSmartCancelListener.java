/*
 * Dialog button listener that reports a cancel choice to AboutVideoSmartActivity by calling
 * updateBindStatus(0). It is the counterpart of AboutVideoSmartConfirmListener, which passes 1.
 */
package com.bratenor.zhuiju.activity.mine;

import android.content.DialogInterface;

/**
 * 普通的取消监听
 *
 */
class AboutVideoSmartCancelListener implements DialogInterface.OnClickListener {
    final AboutVideoSmartActivity.ResultHandler parentDialog;
    final AboutVideoSmartActivity activity;

    AboutVideoSmartCancelListener(AboutVideoSmartActivity.ResultHandler parentDialog, AboutVideoSmartActivity activity) {
        this.parentDialog = parentDialog;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and which arguments are not consulted, so any click on the attached button
        // yields status 0.
        activity.updateBindStatus(0);
    }
}
