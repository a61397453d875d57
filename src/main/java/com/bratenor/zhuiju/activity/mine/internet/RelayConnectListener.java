/*
 * Dialog button handler that passes its captured WifiBean to RelayConfigActivity.onWifiClicked.
 * Unlike the apply and password listeners, it does not dismiss the dialog itself.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.content.DialogInterface;

import com.bratenor.zhuiju.bean.WifiBean;

class RelayConnectListener implements DialogInterface.OnClickListener {

    final RelayConfigActivity activity;
    final WifiBean bean;

    RelayConnectListener(RelayConfigActivity activity, WifiBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onWifiClicked(bean);
    }
}
