/*
 * Checks the form when the submit button is tapped, then starts either a login or a register
 * thread. It copies the trimmed input into the fragment's userName and password fields, which the
 * threads read later. The mode comes from the button's label, not from loginMode.
 */
package com.bratenor.zhuiju.activity.mine.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.commonutil.ToastUtil;

class RegisterClickListener implements View.OnClickListener {

    final UserFragment fragment;

    RegisterClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.i("log", fragment.submitText.getText().toString().trim() + "");
        // These are stored before any check, so the fragment fields hold the latest input even
        // when a check below rejects it.
        fragment.userName = fragment.userNameEdit.getText().toString().trim();
        fragment.password = fragment.passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(fragment.userName)) {
            ToastUtil.showShort("请输入用户名");
            return;
        }
        // The checks run in order and stop at the first failure, so a user name "ab" is rejected
        // here before the password is examined.
        if (fragment.userName.length() < 3) {
            ToastUtil.showShort("用户名最小为三个字符");
            return;
        }
        if (TextUtils.isEmpty(fragment.password)) {
            ToastUtil.showShort("请输入密码");
            return;
        }
        if (fragment.password.length() < 6) {
            ToastUtil.showShort("密码最小为6个字符");
            return;
        }
        // A password of six or more characters is still rejected if containsChinese finds a
        // character in its range.
        if (UserFragment.containsChinese(fragment.password)) {
            ToastUtil.showShort("密码不能有中文");
            return;
        }
        // The label set by setLoginMode decides the mode, and it must match exactly, including the
        // two spaces.
        if (fragment.submitText.getText().toString().trim().equals("登  录")) {
            new LoginThread(this).start();
        } else {//注册界面
            String confirmPassword = fragment.confirmPasswordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(confirmPassword)) {
                ToastUtil.showShort("请输入确认密码");
                return;
            }
            // Both values are trimmed before comparing, so trailing spaces in one box do not cause
            // a mismatch.
            if (!fragment.password.equals(confirmPassword)) {
                ToastUtil.showShort("您两次输入的密码不一致");
                return;
            }
            new RegisterThread(this).start();
        }
    }
}
