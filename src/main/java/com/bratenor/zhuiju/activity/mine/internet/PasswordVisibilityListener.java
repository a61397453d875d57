/*
 * Toggles whether the relay password field shows its characters. Checked swaps in a transformation
 * that displays plain text, and unchecked restores the dot masking.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final ManualRelayConfigActivity activity;

    PasswordVisibilityListener(ManualRelayConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // resetState runs first on every toggle, the same call the input watcher and the mode
        // listener make when the form changes.
        activity.resetState();
        if (isChecked) {
            activity.wifiPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.wifiPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

}
