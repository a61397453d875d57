/*
 * Dialog button listener that opens WifiConnectActivity through ActivityNavigator when it is
 * pressed. SnFetcher.SnCallback.onSnFail attaches it to the positive button of its disconnection
 * prompt.
 */
package com.bratenor.zhuiju.activity.global;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.bratenor.zhuiju.activity.initialize.WifiConnectActivity;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class ReconnectClickListener implements DialogInterface.OnClickListener {
	final SnFetcher.SnCallback callback;
	final Context context;

	ReconnectClickListener(SnFetcher.SnCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent gotoWificonnect = new Intent(context,
				WifiConnectActivity.class);
		// Sets is_re_login to false for the opened screen to read.
		gotoWificonnect.putExtra("is_re_login", false);
		ActivityNavigator.launchActivity(context, gotoWificonnect);
	}
}
