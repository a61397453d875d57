/*
 * Opens RelayIgnoreActivity for the Wi-Fi entry bound at construction, passing it under the extra
 * key "wifiBean" with request code 200 so RelayConfigActivity can tell this result apart.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.content.Intent;
import android.view.View;

import com.bratenor.zhuiju.bean.WifiBean;

class IgnoreWifiClickListener implements View.OnClickListener {

	final RelayConfigActivity activity;

	final WifiBean wifi;

	IgnoreWifiClickListener(RelayConfigActivity activity, WifiBean bean) {
		this.activity = activity;
		this.wifi = bean;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), RelayIgnoreActivity.class);
		intent.putExtra("wifiBean", wifi);
		activity.startActivityForResult(intent, 200);
	}
}
