/*
 * Turns WifiReconnecter's message codes into actions: 101 means reconnected, 102 means rescan, and
 * 103 means failed or disconnected. The no-arg Handler constructor binds it to the Looper of the
 * thread that builds the reconnecter. It shares the owner's receiverRegistered flag, so
 * registering and unregistering the receiver stay in step.
 */
package com.bratenor.zhuiju.activity.global.reconnect;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.MyApp;

class ReconnectHandler extends Handler {
    final WifiReconnecter owner;

    ReconnectHandler(WifiReconnecter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 重新连上了
            case 101:
                // 注销monitor
                Log.d(WifiReconnecter.TAG, "wifi重连上了" + System.currentTimeMillis());
                // The flag guard matters because unregisterReceiver throws
                // IllegalArgumentException for a receiver that is not registered.
                if (owner.receiverRegistered) {
                    owner.context.unregisterReceiver(owner.stateReceiver);
                    owner.receiverRegistered = false;
                }
                owner.wifiNotifier.dismiss();


                // Publishes the device address in the static MyApp.routerBaseUrl field, where the
                // whole app can read it.
                MyApp.routerBaseUrl = owner.wifiFunction.getDeviceAddressWithProtocol();

                Log.d(WifiReconnecter.TAG, "url:" + owner.wifiFunction.getDeviceAddressWithProtocol());
                if (owner.listener!=null){
                    owner.listener.onConnected();
                }

                break;
            // 重新扫描
            case 102:
                // Registers only once. Repeated 102 messages from scheduleRetry reuse the
                // registration and just start another scan.
                if (!owner.receiverRegistered) {
                    owner.context.registerReceiver(owner.stateReceiver, owner.scanFilter);
                    owner.receiverRegistered = true;
                }
                owner.wifiFunction.startScan();
                break;
            // 连接失败或断开
            case 103:
                // Unlike case 101, this case leaves the receiver registered.
                owner.wifiNotifier.dismiss();

                if (owner.listener != null) {
                    owner.listener.onConnectFailed();
                }
                break;

            default:
                break;
        }
    }
}
