/*
 * Runs on a worker thread after each scan-results broadcast and looks for the saved SSID among the
 * scan results. When it is found, a network config for it is added. When the list is empty or
 * lacks the SSID, another scan is queued 3000 ms later.
 */
package com.bratenor.zhuiju.reconnect.wifi;

import android.net.wifi.ScanResult;
import android.util.Log;

import java.util.List;

class ScanCheckTask implements Runnable {

	final WifiReconnector outer;
	final WifiReconnector.WifiStateReceiver receiver;

	ScanCheckTask(WifiReconnector outer, WifiReconnector.WifiStateReceiver receiver) {
		this.outer = outer;
		this.receiver = receiver;
	}

	@Override
	public void run() {
		if (outer.wifi.getScanWifiList() != null && outer.wifi.getScanWifiList().size() > 0) {
			List<ScanResult> wifiList = outer.wifi.getScanWifiList();
			for (ScanResult result : wifiList) {
				Log.d(WifiReconnector.TAG, "scan wifi:" + result.SSID + ": curSSid" + receiver.curSsid);
				if (result.SSID != null && result.SSID.equals(receiver.curSsid)) {
					// foundTarget is never reset on this receiver, so once it is set, later runs
					// go straight to adding the network.
					receiver.foundTarget = true;
					Log.d(WifiReconnector.TAG, receiver.curSsid + " rescan succ miss:" + System.currentTimeMillis());
					break;
				}
			}
			if (receiver.foundTarget) {
				Log.d(WifiReconnector.TAG, "重新扫描到了:" + receiver.curSsid);
				boolean connRes = false;
				// An empty saved password selects config type 1 and any other value type 3; a null
				// password takes the type 3 branch.
				if ("".equals(receiver.password)) {
					connRes = outer.wifi.addNetWork(outer.wifi.CreateWifiInfo(receiver.curSsid, receiver.password, 1));
				} else {
					connRes = outer.wifi.addNetWork(outer.wifi.CreateWifiInfo(receiver.curSsid, receiver.password, 3));
				}
				// No further scan is queued after the config is added; success is then reported
				// only through the connectivity broadcast.
				Log.d(WifiReconnector.TAG, connRes + "reconnete miss:" + System.currentTimeMillis());
			} else {
				// 未搜索到wifi
				outer.scheduleScan(3000);
			}
		} else {
			// 未搜索到wifi
			outer.scheduleScan(3000);
		}
	}
}
