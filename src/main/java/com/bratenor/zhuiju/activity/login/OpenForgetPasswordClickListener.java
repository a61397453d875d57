/*
 * Click handler that opens the forgot-password screen by starting ForgetPasswdActivity from the
 * login activity with an explicit intent carrying no extras.
 */
package com.bratenor.zhuiju.activity.login;

import android.content.Intent;
import android.view.View;

class OpenForgetPasswordClickListener implements View.OnClickListener {
    OpenForgetPasswordClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ForgetPasswdActivity.class));
    }

    final LoginActivity activity;
}
