/*
 * Switches the forget-password title button as the verify code field changes. Any text turns its
 * label black and makes it clickable; an empty field restores the action bar color and blocks
 * clicks.
 */
package com.bratenor.zhuiju.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratenor.zhuiju.R;

/**
 * Enables the "提交" title button only while a verify code has been typed.
 */
class CodeTextWatcher implements TextWatcher {

    CodeTextWatcher(ForgetPasswdActivity forgetPasswdActivity) {
        this.activity = forgetPasswdActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    /**
     * The check runs on every edit and reads the whole text, so deleting the last character gives
     * length 0 and disables the button again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.rightTitleText.setTextColor(activity.getResources().getColor(R.color.black));
            activity.rightTitleLayout.setClickable(true);
        } else {
            activity.rightTitleText.setTextColor(activity.getResources().getColor(
                    R.color.actionbar_text_color));
            activity.rightTitleLayout.setClickable(false);
        }
    }

    final ForgetPasswdActivity activity;
}
