/*
 * Keeps WifiConnector's rememberPassword flag and the remember-password hint styling in step with
 * the checkbox.
 */
package com.bratenor.zhuiju.activity.global.reconnect;

import android.text.Html;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bratenor.zhuiju.R;

class RememberPasswordListener implements CompoundButton.OnCheckedChangeListener {
    final WifiConnector owner;
    final TextView hintView;
    final CheckBox checkBox;

    RememberPasswordListener(WifiConnector owner, TextView hintView, CheckBox checkBox) {
        this.owner = owner;
        this.hintView = hintView;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // A checked box clears the flag and shows grey text with the normal drawable. An unchecked
        // box sets the flag and shows blue text with the pressed drawable, the same styling
        // connect applies when the flag is true.
        if (b) {
            owner.rememberPassword = false;
            hintView.setText(Html.fromHtml("<font color=#838383>记住密码</font>"));
            checkBox.setButtonDrawable(R.drawable.remember_password_nomal);
        } else {
            owner.rememberPassword = true;
            hintView.setText(Html.fromHtml("<font color=#5086E3>记住密码</font>"));
            checkBox.setButtonDrawable(R.drawable.remember_password_press);
        }
    }
}
