/*
 * Runs after a Wi-Fi rescan for RelayConfigActivity's WifiStateReceiver. It looks for the
 * receiver's curSsid in the scan results and, when found, sets isFirstEvent and adds a network
 * config for it. When the scan list is null or empty or lacks the SSID, it asks the activity to
 * reconnect again after 5000 ms.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.net.wifi.ScanResult;
import android.util.Log;

class WifiRescanRunnable implements Runnable {

	final RelayConfigActivity.WifiStateReceiver task;

	WifiRescanRunnable(RelayConfigActivity.WifiStateReceiver task) {
		this.task = task;
	}

	@Override
	public void run() {
		Log.d(RelayConfigActivity.TAG, "重新扫描wifi完成");
		if (task.activity.wifiFunction.getScanWifiList() != null && task.activity.wifiFunction.getScanWifiList().size() > 0) {
			for (ScanResult scanWifi : task.activity.wifiFunction.getScanWifiList()) {
				Log.d(RelayConfigActivity.TAG, "scanWifi:" + scanWifi.SSID + "vs curSSidPwd" + task.curSsid);
				if (scanWifi.SSID != null && scanWifi.SSID.equals(task.curSsid)) {
					// isFirstEvent is only ever set here, never cleared, so a true value from an
					// earlier run also leads into the add-network branch.
					task.isFirstEvent = true;
					Log.d(RelayConfigActivity.TAG, scanWifi.SSID + " rescan succ miss:" + System.currentTimeMillis());
					break;
				}
			}
			if (task.isFirstEvent) {
				boolean ret;
				// An empty password selects config type 1 and any other password selects type 3 in
				// CreateWifiInfo.
				if ("".equals(task.curSsidPwd)) {// 开放网络
					ret = task.activity.wifiFunction.addNetWork(task.activity.wifiFunction.CreateWifiInfo(task.curSsid, task.curSsidPwd, 1));
				} else {// 加密网络
					ret = task.activity.wifiFunction.addNetWork(task.activity.wifiFunction.CreateWifiInfo(task.curSsid, task.curSsidPwd, 3));
				}
				// The add result is only logged; a false ret does not schedule a retry.
				Log.d(RelayConfigActivity.TAG, ret + "reconnete miss:" + System.currentTimeMillis());
			} else {
				// 5秒延迟重连
				task.activity.scheduleReconnect(5000);
			}
		} else {
			// 5秒延迟重连
			task.activity.scheduleReconnect(5000);
		}
	}
}
