/*
 * Text watcher that asks UploadRqCodeActivity to refresh its save button on every change; the
 * before and after callbacks do nothing.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.text.Editable;
import android.text.TextWatcher;

class NameTextWatcher implements TextWatcher {
    final UploadRqCodeActivity activity;

    NameTextWatcher(UploadRqCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on each edit, including programmatic setText calls, so refreshSaveButton may
        // be called many times in a row.
        activity.refreshSaveButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
