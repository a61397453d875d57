/*
 * Callback given to WifiReconnecter after a WLAN reload. Both outcomes dismiss the loading dialog
 * and close the share settings screen; the failure path also shows a toast.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.util.Log;

import com.bratenor.zhuiju.activity.global.reconnect.ConnectCallback;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class WifiRebootCallbackImpl implements ConnectCallback {
    /**
     * The handler is held only to reach its activity.
     */
    final ShareSettingHandler parent;

    WifiRebootCallbackImpl(ShareSettingHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onConnected() {
        // Success only logs and shows no toast before closing.
        Log.d(ShareSettingActivity.TAG, "Wifi重连成功");
        parent.activity.loadingDialog.dismiss();
        ActivityNavigator.finishActivity(parent.activity);
    }

    @Override
    public void onConnectFailed() {
        parent.activity.loadingDialog.dismiss();
        ToastUtil.showLong("重连失败");
        ActivityNavigator.finishActivity(parent.activity);
    }
}
