/*
 * Message handler behind the Wi-Fi settings screen. What 0 fills the SSID, key and bandwidth
 * controls from a loaded WifiConfigBean. What 2 confirms a save, stores the credentials and asks
 * WlanReloader to reload. Whats 1 and 3 report load and save failures, 1000 starts a
 * WifiReconnecter and -1000 reports a failed restart. A null bean on 0 or 2 is rerouted as 1 or 3
 * through the activity's handler.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.activity.global.reconnect.WifiReconnecter;
import com.bratenor.zhuiju.activity.initialize.WlanReloader;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class WifiConfigHandler2 extends Handler {
	final WifiConfigAcitityReBuider activity;

	WifiConfigHandler2(WifiConfigAcitityReBuider activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.progressDialog.dismiss();
			activity.wifiConfig = (WifiConfigBean) msg.obj;
			// isFirstLoad is cleared only when the loaded bandwidth is 20.
			if (activity.wifiConfig != null && activity.wifiConfig.getHtbw() == 20) {
				//20M
				activity.isFirstLoad = false;
			}
			if (activity.wifiConfig != null) {
				Log.d(activity.tag, "wifiBean:" + activity.wifiConfig.toString());
				activity.ssidEdit.setText(activity.wifiConfig.getSsid());
				// A key of "none", in any letter case, is shown as an empty key field.
				if ("none".equalsIgnoreCase(activity.wifiConfig.getKey())) {
					activity.wifiConfig.setKey("");
				}
				activity.keyEdit.setText(activity.wifiConfig.getKey());
				activity.currentBandwidth = activity.wifiConfig.getHtbw();
				// 添加带宽配置判断，如果为-1，则隐藏带宽配置
				if (activity.currentBandwidth == -1) {
					activity.bandwidthGroup.setVisibility(View.GONE);
					activity.currentBandwidth = 20;
				} else {
					activity.bandwidthGroup.setVisibility(View.VISIBLE);
				}
				// Values other than 20 or 40 leave both buttons as they were.
				switch (activity.currentBandwidth) {
					case 20:
						activity.bandwidth20mRb.setChecked(true);
						break;
					case 40:
						activity.bandwidth40mRb.setChecked(true);
						break;
					default:
						break;
				}
				activity.updateSaveButton();
			} else {
				// 获取wifi配置错误.
				activity.handler.sendEmptyMessage(1);
			}
			break;
		case 1:
			// 获取wifi配置错误.
			activity.progressDialog.dismiss();
			ToastUtil.showLong("获取wifi配置失败");
			break;
		case 2:
			activity.progressDialog.dismiss();
			WifiConfigBean setParams = (WifiConfigBean) msg.obj;
			if (setParams != null) {
				ToastUtil.showLong("设置成功");
				// The new SSID and key are stored in the login session before the reload.
				CommonUtil.saveLoginSession(activity.getApplicationContext(), setParams.getSsid(),
						setParams.getKey(), false);
				String type = "lan";
				// Only "lan" is reloaded unless the bandwidth changed, in which case "all" is
				// reloaded.
				if (activity.isBandwidthChanged()) {
					//带宽改变时重载全部
					type = "all";
				}
				WlanReloader.reloadWlan(activity.handler, type);
			} else {
				// 设置失败.
				activity.handler.sendEmptyMessage(3);
			}
			break;
		case 3:
			// 设置失败.
			activity.progressDialog.dismiss();
			break;
		case 1000:
			// Passing this handler lets ReconnectCallback2 reach the activity if reconnecting
			// fails.
			WifiReconnecter wifiReconnecter = new WifiReconnecter(
					activity, new ReconnectCallback2(this));
			wifiReconnecter.handleFailure("重连中,请稍等...");
			break;
		case -1000:
			// 重启失败.
			ToastUtil.showLong("重启失败...");
			break;
		default:
			break;
		}
	}
}
