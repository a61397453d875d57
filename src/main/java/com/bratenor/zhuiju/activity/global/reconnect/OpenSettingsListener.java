/*
 * Handles the continue button of the failure dialog by opening system settings. It prefers the
 * Wi-Fi settings screen and falls back to the general settings screen when no activity resolves
 * the Wi-Fi intent.
 */
package com.bratenor.zhuiju.activity.global.reconnect;

import android.content.DialogInterface;
import android.content.Intent;

class OpenSettingsListener implements DialogInterface.OnClickListener {
    final WifiConnector owner;
    OpenSettingsListener(WifiConnector owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent wifiIntent = new Intent(
                android.provider.Settings.ACTION_WIFI_SETTINGS);
        Intent settingCatalog = new Intent(
                android.provider.Settings.ACTION_SETTINGS);
        // Starting an intent that no activity resolves would throw ActivityNotFoundException, so
        // resolution is checked first.
        if (owner.isIntentUnresolvable(wifiIntent, owner.activity)) {
            owner.activity.startActivity(settingCatalog);
        } else {
            owner.activity.startActivity(wifiIntent);
        }
    }
}
