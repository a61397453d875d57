/*
 * Extends WifiNameTextWatcher so the settings screen's save button is refreshed both as the text
 * changes and after the base class has handled the edit.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.content.Context;
import android.text.Editable;

import com.bratenor.zhuiju.commonutil.WifiNameTextWatcher;

class WifiNameWatcher extends WifiNameTextWatcher {
    final ShareSettingActivity activity;

    WifiNameWatcher(ShareSettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The base onTextChanged is not called; only the button update runs.
        activity.updateSaveButton();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // super runs first, so the button update sees the text after the base class has processed
        // it.
        super.afterTextChanged(editable);
        activity.updateSaveButton();
    }
}
