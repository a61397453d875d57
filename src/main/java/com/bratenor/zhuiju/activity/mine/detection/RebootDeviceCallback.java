/*
 * Reconnect callback for the reboot step of the repair page. When the Wi-Fi reconnect succeeds, it
 * sends the repair fragment back to the state page and opens the relay configuration screen; when
 * it fails, it only shows a toast.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.content.Intent;

import com.bratenor.zhuiju.activity.global.reconnect.ConnectCallback;
import com.bratenor.zhuiju.activity.mine.internet.RelayConfigActivity;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class RebootDeviceCallback implements ConnectCallback {
    final RebootDeviceDialogListener dialogListener;

    RebootDeviceCallback(RebootDeviceDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onConnected() {
        // 重连后打开无线中继配置页面
        dialogListener.repairFragment.returnToState();
        // The intent and the launch both use the repair fragment's activity, reached through the
        // dialog listener that built this callback.
        Intent intent = new Intent(dialogListener.repairFragment.getActivity(), RelayConfigActivity.class);
        ActivityNavigator.launchActivity(dialogListener.repairFragment.getActivity(), intent);
    }

    @Override
    public void onConnectFailed() {
        ToastUtil.showLong("重连失败");
    }
}
