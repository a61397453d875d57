/*
 * Result listener for starting Wi-Fi P2P peer discovery. It shows one toast when the scan starts
 * and another, with the reason code, when it fails.
 */
package com.bratenor.zhuiju.service;

import android.net.wifi.p2p.WifiP2pManager;
import android.widget.Toast;

class WifiP2pDiscoverListener implements WifiP2pManager.ActionListener {
    final WifiP2PService service;

    WifiP2pDiscoverListener(WifiP2PService service){
        this.service = service;
    }
    @Override
    public void onSuccess() {
        //代码执行成功只表示初始化扫描成功，接下来会回调广播
        Toast.makeText(service, "扫描启动", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int reason) {
        Toast.makeText(service, "扫描失败 : " + reason, Toast.LENGTH_SHORT).show();
    }
}
