/*
 * Handler that lets other code drive WifiP2PService by message: what 0 restarts discovery, what 1
 * disconnects P2P, and any other value is ignored.
 */
package com.bratenor.zhuiju.service;

import android.os.Handler;
import android.os.Message;

class WifiP2pHandler extends Handler{
    final WifiP2PService service;

    WifiP2pHandler(WifiP2PService service){
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0://搜索盒子
                service.restartDiscovery();
                break;
            case 1://重置wifi
                service.disconnectP2p();
                break;
        }
    }
}
