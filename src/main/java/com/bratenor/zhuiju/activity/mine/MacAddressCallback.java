/*
 * Forwards a MAC address lookup to the activity's handler as what 4, and posts what 3 from
 * onFinish. A null or empty address is replaced by a localized error string.
 */
package com.bratenor.zhuiju.activity.mine;

import android.os.Message;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.global.callback.ResultCallback;

/**
 * MAC地址回调
 *
 */
class MacAddressCallback extends ResultCallback<String> {
    final AboutVideoSmartActivity activity;

    MacAddressCallback(AboutVideoSmartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String macAddress) {
        String msgContent = macAddress;
        // Example: a null or "" result sends the about_get_mac_addr_error text instead, so obj
        // always holds the resource string or a non-empty address.
        if (macAddress == null || "".equals(macAddress)) {
            msgContent = activity.getResources().getString(R.string.about_get_mac_addr_error);
        }
        Message message = activity.handler.obtainMessage(4);
        message.obj = msgContent;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onFinish() {
        activity.handler.sendEmptyMessage(3);
    }
}
