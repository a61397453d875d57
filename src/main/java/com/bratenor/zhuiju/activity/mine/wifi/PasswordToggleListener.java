/*
 * Switches the password field between plain text and masked dots as a toggle's checked state
 * changes.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

// 密码显示切换监听器
class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final WifiConfigAcitityNew activity;

    PasswordToggleListener(WifiConfigAcitityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked installs HideReturnsTransformationMethod, so characters show as typed; unchecked
        // restores PasswordTransformationMethod masking. Both are shared instances from
        // getInstance.
        if (isChecked) {
            // 显示明文密码
            activity.keyEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // 隐藏密码
            activity.keyEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
