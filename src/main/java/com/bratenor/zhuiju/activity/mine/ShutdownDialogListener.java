/*
 * Confirm handler for shutdown. It reports through UmengUtil, shows the loading dialog with a
 * shutdown message, and then calls requestShutdown, so the dialog is already up when the request
 * starts.
 */
package com.bratenor.zhuiju.activity.mine;

import android.content.DialogInterface;

import com.bratenor.zhuiju.commonutil.UmengUtil;

class ShutdownDialogListener implements DialogInterface.OnClickListener {
    final ShutdownActivity activity;

    ShutdownDialogListener(ShutdownActivity shutdownactivity) {
        super();
        activity = shutdownactivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        UmengUtil.reportShutDownTime(activity.getApplicationContext());
        activity.loadingDialog.setMessage("关机中");
        activity.loadingDialog.show();
        activity.requestShutdown();
    }
}
