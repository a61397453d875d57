/*
 * Handles firmware-check results for FirmwareChecker. Code 1 stores the received FirmwareBean in
 * MyApp and then queues code 4 instead of acting on it directly. Code 4 compares the app, device
 * and server version names and sets MyApp's relogin and logout flags before calling
 * onCheckSuccess. Code -1 reports the failure. Codes 4 and -1 both close the checker's progress
 * dialog.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.bean.FirmwareBean;
import com.bratenor.zhuiju.commonutil.CommonUtil;

class FirmwareCheckHandler extends Handler {
	final FirmwareChecker checker;

	FirmwareCheckHandler(FirmwareChecker checker) {
		this.checker = checker;
	}

	@Override
	public void handleMessage(final Message msg) {
		Log.d(FirmwareChecker.TAG, "msg.what:" + msg.what);
		switch (msg.what) {
		case 1:
			final FirmwareBean firmware = (FirmwareBean) msg.obj;
			MyApp.getInstance().setFirmware(firmware);
			// checker.handler is this same handler instance, built in FirmwareChecker's
			// constructor, so code 4 runs on a later loop pass after the bean is stored.
			checker.handler.sendEmptyMessage(4);
			break;
		case -1:
			checker.callback.onCheckFailed();
			Log.d(FirmwareChecker.TAG, "获取固件信息失败，什么都做不了");
			checker.progressDialog.dismiss();
			break;

		/**
		 * 检测版本
		 */
		case 4:
			final String app_ver = CommonUtil
					.getVersionName(checker.context);
			// This reads the bean stored by code 1 back from MyApp instead of from the message.
			final String dev_ver = MyApp.getInstance().getFirmware()
					.getCur_version_name();
			// 服务器响应的最新版本号
			final String service_ver = MyApp.getInstance().getFirmware()
					.getService_version_name();

			// 比较app和设备的版本
			final int compareAppAndDevVersion = AppUpgradeChecker
					.compareVersion(app_ver, dev_ver);
			// 比较设备端和服务端版本号
			final int compareDevAndServiceVersion = AppUpgradeChecker
					.compareVersion(dev_ver, service_ver);

			// Both flags are reset on every check so a result from an earlier check does not carry
			// over.
			MyApp.needRelogin = false;
			MyApp.needLogout = false;
			// needRelogin is set only when compareVersion(dev_ver, service_ver) is negative.
			// needLogout is also set only when, in addition, compareVersion(app_ver, dev_ver)
			// returns exactly 2.
			if (compareDevAndServiceVersion < 0) {
				MyApp.needRelogin = true;
				if(compareAppAndDevVersion == 2){
				    MyApp.needLogout = true;
                }
			}

			// The callback runs after the flags are written, so it can read them.
			checker.callback.onCheckSuccess();
			Log.d(FirmwareChecker.TAG, "获取固件信息成功");
			checker.progressDialog.dismiss();

			break;
		}
	}
}
