/*
 * Runs on a plain thread for each scan-results broadcast. It looks for the saved SSID in the
 * latest scan list. If the SSID is there, the task adds that network through WifiFunction; if not,
 * it asks WifiReconnecter to rescan after 3 seconds. The task reads and writes the receiver's
 * savedSsid, savedPassword and scanned fields from this background thread, not from the handler's
 * thread.
 */
package com.bratenor.zhuiju.activity.global.reconnect;

import android.net.wifi.ScanResult;
import android.util.Log;

class ScanTask implements Runnable{
    final WifiReconnecter.WifiStateReceiver stateReceiver;

    ScanTask(WifiReconnecter.WifiStateReceiver owner) {
        this.stateReceiver = owner;
    }

    @Override
    public void run() {
        // getScanWifiList is called again on each use; its result is not cached.
        if (stateReceiver.owner.wifiFunction.getScanWifiList() != null && stateReceiver.owner.wifiFunction.getScanWifiList().size() > 0) {
            for (ScanResult scanResult : stateReceiver.owner.wifiFunction.getScanWifiList()) {
                Log.d(WifiReconnecter.TAG, "scan wifi:" + scanResult.SSID + ": curSSid" + stateReceiver.savedSsid);
                // Empty SSIDs are skipped. The first match sets scanned and ends the loop.
                if (scanResult.SSID != null && !scanResult.SSID.equals("") && scanResult.SSID.equals(stateReceiver.savedSsid)) {
                    stateReceiver.scanned = true;
                    Log.d(WifiReconnecter.TAG, stateReceiver.savedSsid + " rescan succ miss:" + System.currentTimeMillis());
                    break;
                }
            }
            // Nothing here resets scanned, so once a receiver has matched, later scans go straight
            // to adding the network.
            if (stateReceiver.scanned) {
                Log.d(WifiReconnecter.TAG, "重新扫描到了:" + stateReceiver.savedSsid);
                boolean addNetWork = false;
                // An empty saved password selects type 1, the type the open-network path uses, and
                // any other password selects type 3.
                if ("".equals(stateReceiver.savedPassword)) {
                    addNetWork = stateReceiver.owner.wifiFunction.addNetWork(stateReceiver.owner.wifiFunction
                            .CreateWifiInfo(stateReceiver.savedSsid, stateReceiver.savedPassword, 1));
                } else {
                    addNetWork = stateReceiver.owner.wifiFunction.addNetWork(stateReceiver.owner.wifiFunction
                            .CreateWifiInfo(stateReceiver.savedSsid, stateReceiver.savedPassword, 3));
                }
                Log.d(WifiReconnecter.TAG, addNetWork + "reconnete miss:" + System.currentTimeMillis());

            } else {
                // Target not found, so the task retries through message 102, which starts a fresh
                // scan.
                stateReceiver.owner.scheduleRetry(3000);
            }
        } else {
            // A null or empty scan list gets the same 3-second retry.
            stateReceiver.owner.scheduleRetry(3000);
        }
    }
}
