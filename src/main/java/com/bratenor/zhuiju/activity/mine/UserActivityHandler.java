/*
 * Routes the login-status reply posted by UserTokenThread. When obj equals "ok" it shows fragment
 * 3, and any other value, including null, shows fragment 2.
 */
package com.bratenor.zhuiju.activity.mine;

import android.os.Handler;
import android.os.Message;

/**
 * 登录状态处理
 *
 */
class UserActivityHandler extends Handler {
    final UserActivity activity;

    UserActivityHandler(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if ("ok".equals(msg.obj)) {
            activity.switchFragment(3);
        } else {
            activity.switchFragment(2);
        }
    }
}
