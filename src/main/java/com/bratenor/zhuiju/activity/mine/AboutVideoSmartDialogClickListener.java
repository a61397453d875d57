/*
 * Dialog click listener whose only effect is to call checkHeZiServer on the owning activity,
 * whatever button or dialog triggered it.
 */
package com.bratenor.zhuiju.activity.mine;

import android.content.DialogInterface;

/**
 * 对话框点击监听
 *
 */
class AboutVideoSmartDialogClickListener implements DialogInterface.OnClickListener {
    final AboutVideoSmartActivity activity;

    AboutVideoSmartDialogClickListener(AboutVideoSmartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.checkHeZiServer();
    }
}
