/*
 * Dialog click handler that disconnects the P2P link, starts peer discovery again and sets the
 * service's connectAttempts to 1.
 */
package com.bratenor.zhuiju.service;

import android.content.DialogInterface;

class ResetClickListener implements DialogInterface.OnClickListener{
    final WifiP2PService service;
    ResetClickListener(WifiP2PService service){
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //模拟重启wifip2p
        service.disconnectP2p();
        service.discoverPeers();
        service.connectAttempts = 1;
    }
}
