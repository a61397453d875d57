/*
 * Text watcher shared by the SSID and password fields. It ignores the before and during callbacks,
 * and after each change to either field calls the activity's onInputChanged without passing the
 * text.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.text.Editable;
import android.text.TextWatcher;

class OtherWifiInputWatcher implements TextWatcher {

    final OtherWifiConfigActivity activity;

    OtherWifiInputWatcher(OtherWifiConfigActivity configActivity) {
        activity = configActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.onInputChanged();
    }

}
