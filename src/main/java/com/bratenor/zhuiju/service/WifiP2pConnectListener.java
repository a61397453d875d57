/*
 * Result listener for a Wi-Fi P2P connect request. Success does nothing; failure shows a retry
 * toast and calls connectToTarget again at once.
 */
package com.bratenor.zhuiju.service;

import android.net.wifi.p2p.WifiP2pManager;
import android.widget.Toast;

class WifiP2pConnectListener implements WifiP2pManager.ActionListener{
    final WifiP2PService service;

    WifiP2pConnectListener(WifiP2PService service){
        this.service = service;
    }
    @Override
    public void onSuccess() {
        //connect to device success
    }
    @Override
    public void onFailure(int reason) {
        Toast.makeText(service, "连接失败请重试", Toast.LENGTH_SHORT).show();
        service.connectToTarget();
    }
}
