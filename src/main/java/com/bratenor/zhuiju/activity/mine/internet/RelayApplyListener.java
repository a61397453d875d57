/*
 * Dialog button handler that dismisses the dialog and passes the WifiBean captured at construction
 * to RelayConfigActivity.saveWifiConfig unchanged, unlike RelayPasswordDialogListener, which first
 * requires a typed password and sets it on the bean.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.content.DialogInterface;
import android.util.Log;

import com.bratenor.zhuiju.bean.WifiBean;

class RelayApplyListener implements DialogInterface.OnClickListener {

    final RelayConfigActivity activity;
    final WifiBean bean;

    RelayApplyListener(RelayConfigActivity activity, WifiBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Log.d(RelayConfigActivity.TAG, "wifiBean:" + bean.toString());
        activity.saveWifiConfig(bean);
    }

}
