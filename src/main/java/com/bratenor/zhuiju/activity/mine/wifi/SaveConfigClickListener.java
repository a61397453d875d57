/*
 * Dialog confirm handler that builds a WifiConfigBean and passes it with the activity's handler to
 * saveWifiConfig, then shows the progress dialog. The bean takes the SSID and key fields, the
 * loaded config's mode and encryption, and the selected bandwidth.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.bratenor.zhuiju.commonutil.AppConstants;

class SaveConfigClickListener implements DialogInterface.OnClickListener {
    final WifiConfigAcitityReBuider activity;

    SaveConfigClickListener(WifiConfigAcitityReBuider activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        /** 获取输入框中输入的数据 **/
        String ssid = activity.ssidEdit.getText().toString().trim();
        // Both fields are trimmed, so leading or trailing spaces are never saved; the SSID also
        // gets AppConstants.SSID_PREFIX prepended below.
        String key = activity.keyEdit.getText().toString().trim();
        // A null or empty mode falls back to "ap", and a null or empty encryption falls back to
        // "psk2".
        String mode = TextUtils.isEmpty(activity.wifiConfig.getMode()) ? "ap"
                : activity.wifiConfig.getMode();
        String encryption = TextUtils.isEmpty(activity.wifiConfig
                .getEncryption()) ? "psk2" : activity.wifiConfig
                .getEncryption();
        /** SSID 添加前缀 **/
        ssid = AppConstants.SSID_PREFIX + ssid;
        /** 将配置转化为实体 **/
        WifiConfigBean item = new WifiConfigBean(ssid, key, mode, encryption,
                activity.getSelectedBandwidth());
        /** 保存配置 **/
        activity.saveWifiConfig(activity.handler, item);
        // WifiConfigHandler2 dismisses this dialog when it handles message 2 or 3.
        activity.progressDialog.setMessage("设置中...");
        activity.progressDialog.show();
    }
}
