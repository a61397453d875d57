/*
 * Confirm handler for the restore-factory dialog. It reports through UmengUtil, sets a restoring
 * message on SettingActivityNew's loading dialog, and calls CmdUtils.clearCache with that
 * activity's handler. It reaches the activity through the parent listener.
 */
package com.bratenor.zhuiju.activity.mine;

import android.content.DialogInterface;

import com.bratenor.zhuiju.activity.global.CmdUtils;
import com.bratenor.zhuiju.commonutil.UmengUtil;

class RestoreFactoryDialogListener implements DialogInterface.OnClickListener {
    final RestoreFactoryConfirmListener parent;

    RestoreFactoryDialogListener(RestoreFactoryConfirmListener restorefactoryconfirmlistener) {
        super();
        parent = restorefactoryconfirmlistener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        UmengUtil.reportResetFactoryTime(parent.activity.getApplicationContext());
        parent.activity.loadingDialog.setMessage("恢复出厂中...");
        // A new CmdUtils is created on each confirm and is not kept afterwards.
        CmdUtils cu = new CmdUtils();
        cu.clearCache(parent.activity.handler);
    }
}
