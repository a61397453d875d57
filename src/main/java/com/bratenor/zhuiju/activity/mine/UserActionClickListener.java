/*
 * Acts on the trimmed text of the action label. "注册" switches the screen to registration mode and
 * sets the matching title. "注销" opens a confirm dialog whose positive button runs
 * LogoutConfirmListener. Any other label does nothing.
 */
package com.bratenor.zhuiju.activity.mine;

import android.view.View;

import com.bratenor.zhuiju.customview.CustomDialog;

/**
 * 切换注册、注销
 *
 */
class UserActionClickListener implements View.OnClickListener {
    final UserActivity activity;

    UserActionClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.actionText.getText().toString().trim().equals("注册")) {
            activity.titleView.setText("用户注册");
            // Passing false moves the user fragment out of login mode.
            activity.userFragment.setLoginMode(false);
        } else if (activity.actionText.getText().toString().trim().equals("注销")) {
            new CustomDialog.Builder(activity)
                    .setMessage("您确定要注销登录嘛？")
                    .setPositiveButton("确定", new LogoutConfirmListener(this))
                    .setNegativeButton("取消", null).show();
        }
    }
}
