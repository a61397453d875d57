/*
 * Text watcher that makes the activity recompute its save button on every edit. It calls
 * updateSaveButton in both onTextChanged and afterTextChanged, so once per phase;
 * beforeTextChanged does nothing.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.text.Editable;
import android.text.TextWatcher;

class RefreshTextWatcher2 implements TextWatcher {
    final WifiConfigAcitityReBuider activity;

    RefreshTextWatcher2(WifiConfigAcitityReBuider activity){
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateSaveButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSaveButton();
    }
}
