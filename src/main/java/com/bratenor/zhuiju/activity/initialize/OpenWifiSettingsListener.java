/*
 * Dialog button handler that opens the system Wi-Fi settings screen from GuideSecondIndexFragment,
 * falling back to the general settings screen.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenWifiSettingsListener implements DialogInterface.OnClickListener {

	OpenWifiSettingsListener(GuideSecondIndexFragment.FragmentHandler listener, GuideSecondIndexFragment context) {
		this.listener = listener;
		this.fragment = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
		Intent homeIntent = new Intent(Settings.ACTION_SETTINGS);
		// When noActivityFor reports true for the Wi-Fi settings intent, the general settings
		// intent is started instead.
		if (fragment.noActivityFor(intent)) {
			fragment.startActivity(homeIntent);
		} else {
			fragment.startActivity(intent);
		}

	}

	final GuideSecondIndexFragment.FragmentHandler listener;
	final GuideSecondIndexFragment fragment;
}
