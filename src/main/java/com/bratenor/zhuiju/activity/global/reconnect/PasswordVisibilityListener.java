/*
 * Switches the password field between masked and plain text as the show-password checkbox changes
 * state.
 */
package com.bratenor.zhuiju.activity.global.reconnect;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final WifiConnector owner;
    final EditText passwordField;

    PasswordVisibilityListener(WifiConnector owner, EditText passwordField) {
        this.owner = owner;
        this.passwordField = passwordField;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // HideReturnsTransformationMethod shows the text as typed, and
        // PasswordTransformationMethod masks each character. Both are shared singletons obtained
        // through getInstance.
        if (isChecked) {
            passwordField.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            passwordField.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
    }
}
