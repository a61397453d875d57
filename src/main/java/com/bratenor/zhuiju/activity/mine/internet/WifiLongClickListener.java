/*
 * Long-press handler for one bound Wi-Fi row: it runs the same channel 13 check as a tap, without
 * the SSID prefix toast, and returns true to consume the press.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.view.View;

import com.bratenor.zhuiju.bean.WifiBean;

class WifiLongClickListener implements View.OnLongClickListener {

	final RelayConfigActivity activity;

	final WifiBean wifi;

	WifiLongClickListener(RelayConfigActivity activity, WifiBean bean) {
		this.activity = activity;
		this.wifi = bean;
	}

	@Override
	public boolean onLongClick(View arg0) {
		if (13 == wifi.getChannel()) {

			activity.showChannel13Warning(wifi);
		} else {
			activity.onWifiClicked(wifi);
		}
		return true;
	}
}
