/*
 * Text watcher for the manual relay form that ignores the before and during callbacks and calls
 * resetState once each edit is complete, so every change to a watched field triggers the
 * activity's reset.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.text.Editable;
import android.text.TextWatcher;

class RelayInputWatcher implements TextWatcher {

    final ManualRelayConfigActivity activity;

    RelayInputWatcher(ManualRelayConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        activity.resetState();
    }
}
