/*
 * Receives firmware results for FirmwareUpgradeActivity. On failure it shows a retry message in
 * the loading dialog. On success it stores the firmware in the activity and in MyApp, sets whether
 * an upgrade is available, and refreshes the version views.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.bean.FirmwareBean;

class FirmwareHandler extends Handler {
    final FirmwareUpgradeActivity activity;

    FirmwareHandler(FirmwareUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AppUpgradeChecker.FIRMWARE_FAIL: // 获取Firmware失败
                activity.loadingDialog.showResult(false, "获取数据失败,请重试");
                break;

            case AppUpgradeChecker.FIRMWARE_OK:
                activity.loadingDialog.hide();
                activity.firmwareBean = (FirmwareBean) msg.obj;
                MyApp.getInstance().setFirmware(activity.firmwareBean);

                // An empty server version means there is nothing to compare against, so no upgrade
                // is offered.
                if (TextUtils.isEmpty(activity.firmwareBean.getService_version_name())) {
                    activity.upgradeAvailable = false;
                } else {
                    int r = AppUpgradeChecker.compareVersion(
                            activity.firmwareBean.getCur_version_name(),
                            activity.firmwareBean.getService_version_name());
                    // Any negative result counts, e.g. current 1.2.3 against server 1.2.4 gives
                    // -1; an unparsable version gives 0 and so no upgrade.
                    activity.upgradeAvailable = r < 0;
                }
                activity.updateVersionViews();
                break;

            default:
                break;
        }
    }
}
