/*
 * Connection callback given to WifiReconnecter by WifiConfigHandler2. On success it shows a long
 * toast; on failure it opens WifiConnectActivity.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.content.Intent;

import com.bratenor.zhuiju.activity.global.reconnect.ConnectCallback;
import com.bratenor.zhuiju.activity.initialize.WifiConnectActivity;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.ToastUtil;

//设置完成后重连回调接口
class ReconnectCallback2 implements ConnectCallback {
    final WifiConfigHandler2 handler;

    ReconnectCallback2(WifiConfigHandler2 handler){
        this.handler = handler;
    }

    @Override
    public void onConnected() {
        ToastUtil.showLong("重连成功");
    }

    @Override
    public void onConnectFailed() {
        // The handler's activity is both the Intent's source context and the context
        // ActivityNavigator launches from.
        Intent intent = new Intent(handler.activity, WifiConnectActivity.class);
        ActivityNavigator.launchActivity(handler.activity, intent);
    }
}
