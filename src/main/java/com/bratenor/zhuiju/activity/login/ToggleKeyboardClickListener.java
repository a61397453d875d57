/*
 * Click handler on the login screen that shows the soft keyboard if hidden or hides it if shown.
 */
package com.bratenor.zhuiju.activity.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ToggleKeyboardClickListener implements View.OnClickListener {
    ToggleKeyboardClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the input method reports no active view, the click does nothing. HIDE_NOT_ALWAYS
        // keeps a keyboard that was shown with SHOW_FORCED.
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    final LoginActivity activity;
}
