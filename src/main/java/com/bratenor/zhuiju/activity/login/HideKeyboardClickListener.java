/*
 * Click handler whose only action is to end the held forgot-password activity through
 * ActivityNavigator.finishActivity; the clicked view is ignored.
 */
package com.bratenor.zhuiju.activity.login;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class HideKeyboardClickListener implements View.OnClickListener {
    HideKeyboardClickListener(ForgetPasswdActivity forgetPasswdActivity) {
        this.activity = forgetPasswdActivity;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.finishActivity(activity);
    }

    final ForgetPasswdActivity activity;
}
