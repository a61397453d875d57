/*
 * Background thread that puts the activity's token into its shared paramMap and calls
 * RouterApi.loginStatus with that map. It then posts the returned string to the activity's handler
 * as obj.
 */
package com.bratenor.zhuiju.activity.mine;

import android.os.Message;

import com.bratenor.zhuiju.net.RouterApi;

/**
 * 获取登录状态
 *
 */
class UserTokenThread extends Thread {
    final UserActivity userActivity;

    UserTokenThread(UserActivity userActivity) {
        this.userActivity = userActivity;
    }

    @Override
    public void run() {
        userActivity.paramMap.put("token", userActivity.token);
        String msg = RouterApi.getInstance().loginStatus(userActivity.paramMap);
        // The message's what stays 0, because UserActivityHandler reads only obj.
        Message message = new Message();
        message.obj = msg;
        userActivity.handler.sendMessage(message);
    }
}
