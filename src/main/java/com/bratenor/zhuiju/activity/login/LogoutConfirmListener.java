/*
 * Confirms logout: the user info held by MyApp is cleared, LoginActivity is started, and the
 * personal center is finished so Back does not return to it.
 */
package com.bratenor.zhuiju.activity.login;

import android.content.DialogInterface;
import android.content.Intent;

import com.bratenor.zhuiju.MyApp;

/**
 * 确认退出
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final PersonalCenterActivity activity;

    LogoutConfirmListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyApp.getInstance().clearUserInfo();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
