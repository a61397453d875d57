/*
 * Keeps the save button state in step with an input field. It calls updateSaveButton on every
 * edit, once in onTextChanged and again in afterTextChanged.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.text.Editable;
import android.text.TextWatcher;

// 输入框内容变化监听器
class RefreshTextWatcher implements TextWatcher {
    final WifiConfigAcitityNew activity;

    RefreshTextWatcher(WifiConfigAcitityNew activity) {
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
