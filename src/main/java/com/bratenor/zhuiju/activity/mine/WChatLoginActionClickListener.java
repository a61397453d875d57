/*
 * Click listener that starts WeChat login through the application singleton's loginWithWeChat. The
 * stored activity reference is not read in onClick.
 */
package com.bratenor.zhuiju.activity.mine;

import android.view.View;

import com.bratenor.zhuiju.MyApp;

/**
 * 微信登录执行
 *
 */
class WChatLoginActionClickListener implements View.OnClickListener {
    final WChatLoginActivity activity;

    WChatLoginActionClickListener(WChatLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MyApp.getInstance().loginWithWeChat();
    }
}
