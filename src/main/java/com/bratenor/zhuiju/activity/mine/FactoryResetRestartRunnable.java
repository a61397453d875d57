/*
 * Final step of a factory reset, run after a delay posted by MineFragmentHandler. It closes the
 * loading dialog, disconnects Wi-Fi, shows a long toast and restarts the app through
 * ActivityStack.
 */
package com.bratenor.zhuiju.activity.mine;

import com.bratenor.zhuiju.activity.global.AppUtils;
import com.bratenor.zhuiju.commonutil.ActivityStack;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.WifiFunction;

class FactoryResetRestartRunnable implements Runnable {
    final MineFragmentHandler handler;

    FactoryResetRestartRunnable(MineFragmentHandler handler) {
        this.handler = handler;
    }

    public void run() {
        // The loading dialog shown when the reset began is dismissed before the restart is
        // triggered.
        this.handler.fragment.loadingDialog.dismiss();
        WifiFunction.getInstance().disConnectionWifi();
        ToastUtil.showLong("\u6062\u590d\u5b8c\u6210,\u5373\u5c06\u91cd\u542fApp");
        ActivityStack.restartApp(AppUtils.getContext(), AppUtils.getContext().getPackageName());
    }
}
