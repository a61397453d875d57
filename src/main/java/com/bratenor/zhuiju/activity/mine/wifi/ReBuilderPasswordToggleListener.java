/*
 * Shows or masks the password field of WifiConfigAcitityReBuider as the toggle's checked state
 * changes.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

// 密码显示切换监听器
class ReBuilderPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final WifiConfigAcitityReBuider reBuilder;

    ReBuilderPasswordToggleListener(WifiConfigAcitityReBuider reBuilder) {
        this.reBuilder = reBuilder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked swaps in HideReturnsTransformationMethod so characters appear as typed;
        // unchecked masks them again with PasswordTransformationMethod.
        if (isChecked) {
            reBuilder.keyEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            reBuilder.keyEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
