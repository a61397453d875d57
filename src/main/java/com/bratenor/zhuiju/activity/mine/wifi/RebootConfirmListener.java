/*
 * Runs when the user confirms the reboot prompt. It builds a WifiConfigBean from the edited fields
 * and the loaded configuration, starts the save through the activity, then shows the loading
 * dialog.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.bratenor.zhuiju.commonutil.AppConstants;

// 重启确认点击监听器
class RebootConfirmListener implements DialogInterface.OnClickListener {
    final com.bratenor.zhuiju.activity.mine.wifi.SaveWifiClickListener parent;

    RebootConfirmListener(com.bratenor.zhuiju.activity.mine.wifi.SaveWifiClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newSsid = parent.activity.ssidEdit.getText().toString().trim();
        String newKey = parent.activity.keyEdit.getText().toString().trim();
        // Mode and encryption fall back to "ap" and "psk2" when empty; this needs wifiConfig to
        // have been set by a successful load.
        String mode = TextUtils.isEmpty(parent.activity.wifiConfig.getMode()) ?
                WifiConfigBean.MODE_AP :
                parent.activity.wifiConfig.getMode();
        String encryption = TextUtils.isEmpty(parent.activity.wifiConfig.getEncryption()) ?
                WifiConfigBean.ENCRYPTION_PSK2 :
                parent.activity.wifiConfig.getEncryption();

        // SSID添加前缀
        String finalSsid = AppConstants.SSID_PREFIX + newSsid;
        // The prefix stripped on load is added back here, so an edited name "home" is sent as
        // SSID_PREFIX + "home".
        WifiConfigBean config = new WifiConfigBean(finalSsid, newKey, mode, encryption,
                parent.activity.getSelectedBandwidth());

        parent.activity.saveWifiConfig(parent.activity.handler, config);

        parent.activity.loadingDialog.setMessage("wifi设置中...");
        parent.activity.loadingDialog.show();
    }
}
