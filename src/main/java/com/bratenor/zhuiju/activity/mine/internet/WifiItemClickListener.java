/*
 * Handles a tap on a scanned Wi-Fi row in RelayConfigActivity. When the SSID starts with the app's
 * SSID_PREFIX, it warns with a toast about a possible IP conflict. It then sends channel 13
 * networks to showChannel13Warning and all others to onWifiClicked.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bratenor.zhuiju.bean.WifiBean;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class WifiItemClickListener implements AdapterView.OnItemClickListener {

	final RelayConfigActivity activity;

	WifiItemClickListener(RelayConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Guards the empty list; position indexes wifiList directly, so the list must match the
		// adapter's rows.
		if (activity.wifiList.size() == 0) {
			return;
		}
		WifiBean bean = activity.wifiList.get(position);
		Log.d(RelayConfigActivity.TAG, "click wifiBean:" + bean.toString());

		if (bean.getSsid().startsWith(AppConstants.SSID_PREFIX)) {
			ToastUtil.showLong("IP地址可能冲突，导致连接不上");
		}

		// Channel 13 takes the warning path in place of connecting straight away.
		if (13 == bean.getChannel()) {
			activity.showChannel13Warning(bean);
		} else {
			activity.onWifiClicked(bean);
		}
	}
}
