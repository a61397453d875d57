/*
 * Confirm handler of the clear dialog. It shows the loading dialog with a clearing message and
 * calls requestClearAll with the activity's own messageHandler, so StorageHandler gets the
 * outcome.
 */
package com.bratenor.zhuiju.activity.mine;

import android.content.DialogInterface;

class StorageClearDialogListener implements DialogInterface.OnClickListener {
    final StorageActivityNew activity;

    StorageClearDialogListener(StorageActivityNew storageactivitynew) {
        super();
        activity = storageactivitynew;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.loadingDialog.setMessage("清除中...");
        activity.loadingDialog.show();
        activity.requestClearAll(activity.messageHandler);
    }
}
