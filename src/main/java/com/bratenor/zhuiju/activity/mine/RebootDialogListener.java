/*
 * Dialog button handler that starts a reboot. It reports through UmengUtil, sets a rebooting
 * message on the ShutdownActivity's loading dialog, shows it, and then calls requestReboot.
 */
package com.bratenor.zhuiju.activity.mine;

import android.content.DialogInterface;

import com.bratenor.zhuiju.commonutil.UmengUtil;

class RebootDialogListener implements DialogInterface.OnClickListener {

    final ShutdownActivity activity;

    RebootDialogListener(ShutdownActivity shutdownActivity) {
        super();
        activity = shutdownActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        UmengUtil.reportShutDownTime(activity.getApplicationContext());
        // The message is set before show, so the dialog opens with the reboot text and not with
        // whatever text it held before.
        activity.loadingDialog.setMessage("重启中...");
        activity.loadingDialog.show();
        activity.requestReboot();
    }
}
