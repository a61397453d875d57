/*
 * Dialog button handler that passes reboot recovery to a WifiReconnecter, with a
 * RebootDeviceCallback so that a successful reconnect leads to relay configuration.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.content.DialogInterface;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.global.reconnect.WifiReconnecter;

class RebootDeviceDialogListener implements DialogInterface.OnClickListener {
    final FragmentRepair repairFragment;

    RebootDeviceDialogListener(FragmentRepair repairFragment) {
        this.repairFragment = repairFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 等待设备重启后重新连接
        WifiReconnecter mWifiReconnecter = new WifiReconnecter(repairFragment.getActivity(), new RebootDeviceCallback(this));
        // The button index i is not checked, so any dialog button wired to this listener starts
        // the reconnect with the reboot-wait message from resources.
        mWifiReconnecter.handleFailure(repairFragment.getResources().getString(R.string.other_device_reboot_to_watting));
    }
}
