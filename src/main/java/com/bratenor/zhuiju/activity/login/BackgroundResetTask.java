/*
 * Timer task that, when it fires, sets the login activity's backPressCount back to zero.
 */
package com.bratenor.zhuiju.activity.login;

import java.util.TimerTask;

class BackgroundResetTask extends TimerTask {
    BackgroundResetTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        activity.backPressCount = 0;
    }

    final LoginActivity activity;
}
