/*
 * Bridges FirmwareChecker's result to the activity. A successful check calls openFirmwareUpgrade,
 * and a failed one only shows a long toast asking whether the box is connected.
 */
package com.bratenor.zhuiju.activity.mine;

import com.bratenor.zhuiju.activity.mine.upgrade.FirmwareChecker;
import com.bratenor.zhuiju.commonutil.ToastUtil;

/**
 * 升级监听
 *
 */
class FirmwareUpgradeListener implements FirmwareChecker.FirmwareCheckCallback {
    final AboutVideoSmartActivity activity;

    FirmwareUpgradeListener(AboutVideoSmartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckSuccess() {
        activity.openFirmwareUpgrade();
    }

    @Override
    public void onCheckFailed() {
        ToastUtil.showLong("获取固件信息失败,看看是否连接上了盒子 ");
    }
}
