/*
 * Drives the phone's side of reconnecting after a relay change. Code 103 registers
 * wifiStateReceiver if it is not registered yet, then starts a scan. Code 101 means the phone
 * reached the device again: the router address is refreshed, the receiver is unregistered, and
 * 8000 is posted 3 s later. Code 8000 reloads the list with refreshWifiList(true, false).
 * activity.scanning records whether the receiver is registered.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.MyApp;

class RelayReconnectHandler extends Handler {
	final RelayConfigActivity activity;
	RelayReconnectHandler(RelayConfigActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 101:
			// Must run before the reload triggered by 8000, so that later router requests use the
			// device address on the current network.
			MyApp.routerBaseUrl = activity.wifiFunction.getDeviceAddressWithProtocol();
			Log.d(RelayConfigActivity.TAG, "url:"+activity.wifiFunction.getDeviceAddressWithProtocol());
			Log.d(RelayConfigActivity.TAG,
					"wifi重连上了" + System.currentTimeMillis()
							+ "isBroadcastRegiest==" + activity.scanning);

			// The flag keeps unregisterReceiver from being called on a receiver that is not
			// registered, which throws IllegalArgumentException. Both calls use the application
			// context, as they must match.
			if (activity.scanning) {
				// 取消注册
				activity.getApplicationContext().unregisterReceiver(
						activity.wifiStateReceiver);
				activity.scanning = false;
			}
			
			activity.progressHelper.showMessage("重连成功");
			//延迟3秒处理
			activity.reconnectHandler.sendEmptyMessageDelayed(
					8000, 3000);
			break;
		case 103:
			Log.i("RelayConfigActivity","WIFI_CONNTINUE_SCAN isBroadcastRegiest=="
					+ activity.scanning);
			if (!activity.scanning) {
				// 注册广播接收器
				activity.getApplicationContext().registerReceiver(
						activity.wifiStateReceiver, activity.intentFilter);
				activity.scanning = true;
			}
			activity.wifiFunction.startScan();
			break;
		case 8000:
			activity.refreshWifiList(true, false);
			break;
		}
	}
}
