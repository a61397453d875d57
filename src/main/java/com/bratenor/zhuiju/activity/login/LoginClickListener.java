/*
 * Click handler that starts a login attempt by calling the login activity's attemptLogin; the
 * clicked view is ignored.
 */
package com.bratenor.zhuiju.activity.login;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    LoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        activity.attemptLogin();
    }

    final LoginActivity activity;
}
