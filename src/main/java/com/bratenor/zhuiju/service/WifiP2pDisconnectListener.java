/*
 * Result listener for a Wi-Fi P2P disconnect request. It only logs the outcome, including the
 * reason code on failure.
 */
package com.bratenor.zhuiju.service;

import android.net.wifi.p2p.WifiP2pManager;
import android.util.Log;

class WifiP2pDisconnectListener implements WifiP2pManager.ActionListener{
    final WifiP2PService service;
    WifiP2pDisconnectListener(WifiP2PService service){
        this.service = service;
    }
    @Override
    public void onFailure(int reason) {
        Log.d(WifiP2PService.TAG, "断开失败 原因 :" + reason);
    }

    @Override
    public void onSuccess() {
        Log.d(WifiP2PService.TAG, "P2P断开成功");
    }
}
