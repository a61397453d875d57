/*
 * Text watcher for the forgot-password phone field that makes the get-code button blue and
 * clickable only at eleven characters.
 */
package com.bratenor.zhuiju.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratenor.zhuiju.R;

class PhoneLengthWatcher implements TextWatcher {

    PhoneLengthWatcher(ForgetPasswdActivity forgetPasswdActivity) {
        this.activity = forgetPasswdActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the length is checked, not the characters. With 10 or 12 characters the button
        // turns gray and unclickable, and it is re-evaluated on every edit.
        if (s.length() == 11) {
            activity.getCodeButton.setBackgroundColor(activity.getResources().getColor(R.color.blue_text_color));
            activity.getCodeButton.setClickable(true);
        } else {
            activity.getCodeButton.setBackgroundColor(activity.getResources().getColor( R.color.gray));
            activity.getCodeButton.setClickable(false);
        }
    }

    final ForgetPasswdActivity activity;
}
