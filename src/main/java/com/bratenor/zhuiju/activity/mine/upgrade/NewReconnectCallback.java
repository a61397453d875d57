/*
 * Runs after the network reconnects once a firmware upgrade has succeeded, on behalf of
 * FirmwareUpgradeActivityNew's receiver. It shows a restart notice, schedules RestartAppTask ten
 * seconds later, and reports a reconnect failure in the loading dialog.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.util.Log;

import com.bratenor.zhuiju.activity.global.reconnect.ConnectCallback;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class NewReconnectCallback implements ConnectCallback {
	final FirmwareUpgradeActivityNew.UpgradeSuccReceiver owner;

	NewReconnectCallback(FirmwareUpgradeActivityNew.UpgradeSuccReceiver task) {
		this.owner = task;
	}

	@Override
	public void onConnected() {
		Log.d(FirmwareUpgradeActivityNew.TAG, "重连成功");
		owner.activity.loadingDialog.setMessage("升级成功,即将重启App");
		owner.activity.loadingDialog.show();
		ToastUtil.showLong("升级成功,即将重启App");
		// RestartAppTask restarts the app without cancelling the loading dialog first.
		owner.activity.handler
				.postDelayed(
						new RestartAppTask(this),
						10 * 1000);
	}

	@Override
	public void onConnectFailed() {
		owner.activity.loadingDialog.showResult(false, "重连网络失败,重启app试一试");
	}
}
