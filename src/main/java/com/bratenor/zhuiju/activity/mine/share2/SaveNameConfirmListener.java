/*
 * Continue button of the reboot warning. It writes the edited name into the activity's netWorkInfo
 * as the SSID and sends the whole config with setNetConfig, with the reply going to the activity's
 * handler.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.content.DialogInterface;

class SaveNameConfirmListener implements DialogInterface.OnClickListener {
    final SaveNameClickListener parent;

    SaveNameConfirmListener(SaveNameClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // netWorkInfo is changed in place before the send, so it holds the new name even if the
        // save fails.
        parent.activity.netWorkInfo.setmSsid(parent.activity.nameEdit.getText().toString());
        parent.activity.shareManager.setNetConfig(parent.activity.handler, parent.activity.netWorkInfo);
    }
}
