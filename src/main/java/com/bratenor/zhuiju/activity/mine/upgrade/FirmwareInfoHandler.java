/*
 * Receives the firmware-info result for FirmwareUpgradeActivityNew. On code 1 it stores the bean
 * on the activity and in MyApp, decides upgradeAvailable, and refreshes the version views. Code -1
 * shows a failure result in the dialog, and other codes are ignored.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.bean.FirmwareBean;

class FirmwareInfoHandler extends Handler {
	final FirmwareUpgradeActivityNew activity;

	FirmwareInfoHandler(FirmwareUpgradeActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			activity.loadingDialog.showResult(false, "获取数据失败,请重试");
			break;
		case 1:
			activity.loadingDialog.dismiss();
			activity.firmwareBean = (FirmwareBean) msg.obj;
			MyApp.getInstance().setFirmware(activity.firmwareBean);
			// An empty server version skips the comparison and reports no upgrade.
			if (TextUtils.isEmpty(activity.firmwareBean
					.getService_version_name())) {
				activity.upgradeAvailable = false;
			} else {
				int compareVersion = AppUpgradeChecker.compareVersion(
						activity.firmwareBean.getCur_version_name(),
						activity.firmwareBean.getService_version_name());
				// An upgrade is offered only when the current version compares lower than the
				// server version.
				activity.upgradeAvailable = (compareVersion < 0);
			}
			// Runs after upgradeAvailable is set, so the views reflect the new value.
			activity.updateVersionViews();
			break;
		}
	}
}
