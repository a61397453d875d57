/*
 * Click listener that asks RelayConfigActivity to reload its Wi-Fi list by calling
 * refreshWifiList(false, true).
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.view.View;

class RelayConfigClickListener implements View.OnClickListener {
	final RelayConfigActivity activity;
	RelayConfigClickListener(RelayConfigActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.refreshWifiList(false, true);
	}
}
