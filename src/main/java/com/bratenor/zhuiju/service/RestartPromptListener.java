/*
 * Dialog click handler that disconnects P2P, shows a toast asking the user to restart
 * MyApp.appName and the app, and sets connectAttempts back to 1.
 */
package com.bratenor.zhuiju.service;

import android.content.DialogInterface;
import android.widget.Toast;

import com.bratenor.zhuiju.MyApp;

class RestartPromptListener implements DialogInterface.OnClickListener{
    final WifiP2PService service;
    RestartPromptListener(WifiP2PService service){
        this.service = service;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        service.disconnectP2p();
        String msg = "请重启" + MyApp.appName + "及应用";
        Toast.makeText(service, msg, Toast.LENGTH_SHORT).show();
        service.connectAttempts = 1;
    }
}
