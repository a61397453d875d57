/*
 * Runs after the network reconnects once a firmware upgrade has succeeded. It reaches the activity
 * through the receiver's activity field, shows a restart notice in the loading dialog and as a
 * toast, and then schedules RestartAppRunnable on the activity's handler.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.util.Log;

import com.bratenor.zhuiju.activity.global.reconnect.ConnectCallback;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class FirmwareActivityReconnectCallback implements ConnectCallback {
	final FirmwareUpgradeActivity.UpgradeSuccReceiver owner;

	FirmwareActivityReconnectCallback(FirmwareUpgradeActivity.UpgradeSuccReceiver activity) {
		this.owner = activity;
	}

	@Override
	public void onConnected() {
		Log.d(FirmwareUpgradeActivity.TAG, "重连成功");
		owner.activity.loadingDialog.setMessage("升级成功,即将重启App");
		owner.activity.loadingDialog.show();
		ToastUtil.showLong("升级成功,即将重启App");
		// The delay is 10*1000 ms, which is 10 seconds; the runnable cancels the dialog and
		// restarts the app.
		owner.activity.handler
				.postDelayed(
						new RestartAppRunnable(this),
						10*1000);
	}

	@Override
	public void onConnectFailed() {
		owner.activity.loadingDialog.showResult(false, "重连网络失败,重启app试一试");
	}
}
