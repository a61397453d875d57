/*
 * Dialog button handler that starts a WifiReconnecter with a RebootWaitCallback and a fixed
 * waiting message, so that a successful reconnect resumes detection.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.content.DialogInterface;

import com.bratenor.zhuiju.activity.global.reconnect.WifiReconnecter;

class RebootWaitDialogListener implements DialogInterface.OnClickListener {
    final FragmentRepair repairFragment;

    RebootWaitDialogListener(FragmentRepair repairFragment) {
        this.repairFragment = repairFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 尝试重新加入，并继续检测
        WifiReconnecter mWifiReconnecter = new WifiReconnecter(repairFragment.getActivity(), new
                RebootWaitCallback(this));
        // This waiting message is a literal, unlike the device reboot dialog, which reads its
        // message from string resources.
        mWifiReconnecter.handleFailure("设备重启中，请稍等...");
    }
}
