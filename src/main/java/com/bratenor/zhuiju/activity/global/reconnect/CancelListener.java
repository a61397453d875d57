/*
 * Handles the cancel button of WifiConnector's failure dialog; its click handler takes no action.
 */
package com.bratenor.zhuiju.activity.global.reconnect;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final WifiConnector owner;

    CancelListener(WifiConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
