/*
 * Runs after a Wi-Fi rescan for GuideThirdIndexFragment's WifiStateReceiver and tries to add the
 * network that receiver is waiting for. It looks for the receiver's currentSsid in the scan
 * results, sets hasPendingConnect on a match and then adds a config built from currentPassword
 * through wifiFunction. Empty results or no match call scheduleScan(5000) so the check repeats.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.net.wifi.ScanResult;
import android.util.Log;

class RescanWifiRunnable implements Runnable {

	RescanWifiRunnable(GuideThirdIndexFragment.WifiStateReceiver context) {
		this.task = context;
	}

	@Override
	public void run() {
		Log.d(GuideThirdIndexFragment.TAG, "重新扫描wifi完成");
		if (task.fragment.wifiFunction.getScanWifiList() == null
				|| task.fragment.wifiFunction.getScanWifiList().size() <= 0) {
			task.fragment.scheduleScan(5000);
		} else {
			for (ScanResult scan : task.fragment.wifiFunction
					.getScanWifiList()) {
				Log.d(GuideThirdIndexFragment.TAG, "scanWifi:" + scan.SSID + "vs curSSidPwd"
						+ task.currentSsid);
				// hasPendingConnect is only set to true here, never cleared, so once an earlier
				// run has set it, the add step happens even if this scan lacks the SSID.
				if (scan.SSID != null && scan.SSID.equals(task.currentSsid)) {
					task.hasPendingConnect = true;
					Log.d(GuideThirdIndexFragment.TAG, scan.SSID + " rescan succ miss:"
							+ System.currentTimeMillis());
					break;
				}
			}
			if (task.hasPendingConnect) {
				boolean flag = false;
				// security mode 1: open network, 3: WPA
				if ("".equals(task.currentPassword)) {
					flag = task.fragment.wifiFunction.addNetWork(
							task.fragment.wifiFunction
									.CreateWifiInfo(
											task.currentSsid,
											task.currentPassword,
											1));
				} else {
					flag = task.fragment.wifiFunction.addNetWork(
							task.fragment.wifiFunction
									.CreateWifiInfo(
											task.currentSsid,
											task.currentPassword,
											3));
				}
				Log.d(GuideThirdIndexFragment.TAG, flag + "reconnete miss:"
						+ System.currentTimeMillis());
			} else {
				task.fragment.scheduleScan(5000);
			}
		}
	}

	final GuideThirdIndexFragment.WifiStateReceiver task;
}
