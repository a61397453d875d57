/*
 * Validates the edited SSID and password when Save is clicked, then shows a reboot confirmation
 * whose OK button runs RebootConfirmListener. Checks run in a fixed order, and the first one that
 * fails shows a toast and returns. The order is: allowed characters, any change at all, SSID
 * length 1–8, password length 8–16.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.view.View;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.customview.CustomDialog;

import java.util.regex.Pattern;

// 保存按钮点击监听器
class SaveWifiClickListener implements View.OnClickListener {
    final WifiConfigAcitityNew activity;

    SaveWifiClickListener(WifiConfigAcitityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String newSsid = activity.ssidEdit.getText().toString().trim();
        String newKey = activity.keyEdit.getText().toString().trim();
        Pattern p = Pattern.compile("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]+${1}");
        // Each character is tested on its own. An empty SSID passes this loop and is left to the
        // length check, while "my wifi" fails on the space.
        for (int i = 0; i < newSsid.length(); i++) {
            if (!p.matcher(String.valueOf(newSsid.charAt(i))).matches()) {
                ToastUtil.showShort("只能输入：中文、数字、字母、下划线");
                return;
            }
        }

        if (!activity.hasChanges()) {
            ToastUtil.showLong("您未做任何修改");
            return;
        }

        // Lengths count Java chars after trimming, so a Chinese character counts as one; "客厅路由器"
        // has 5 and passes.
        if (newSsid.length() < 1 || newSsid.length() > 8) {
            ToastUtil.showShort("名称1到8位");
            return;
        }

        // For example, "1234567" (7 chars) is rejected and "12345678" passes.
        if (newKey.length() < 8 || newKey.length() > 16) {
            ToastUtil.showShort("密码8到16位");
            return;
        }

        // 弹出设备重启提示对话框
        String title = activity.getResources().getString(R.string.device_reboot_tip_title);
        String message = activity.getResources().getString(R.string.device_reboot_tip_content);
        new CustomDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new com.bratenor.zhuiju.activity.mine.wifi.RebootConfirmListener(this))
                .setNegativeButton("取消", null)
                .show();
    }
}
