/*
 * Receives the replies posted by the register and login threads and updates the UI on the
 * handler's thread. what 1 is a registration reply and what 2 is a login reply. In both cases only
 * the string "ok" counts as success.
 */
package com.bratenor.zhuiju.activity.mine.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.mine.UserActivity;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class UserFragmentHandler extends Handler {

    final UserFragment fragment;

    UserFragmentHandler(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1://注册
                if ("ok".equals(msg.obj)) {
                    //若注册成功，切换成登录界面
                    fragment.loginMode = true;
                    // After a successful registration the form goes back to login mode, and then
                    // all three boxes are cleared.
                    fragment.setLoginMode(fragment.loginMode);
                    //清空编辑框
                    fragment.userNameEdit.setText("");
                    fragment.passwordEdit.setText("");
                    fragment.confirmPasswordEdit.setText("");
                    ((UserActivity) fragment.getActivity()).switchFragment(0);
                } else {//注册失败：账户存在
                    // Any reply other than "ok", including null, ends up here.
                    ToastUtil.showShort("您注册的用户名已存在");
                }
                break;
            case 2://登录
                if ("ok".equals(msg.obj)) {
                    //若登录成功，切换
                    if (fragment.getActivity() == null) {
                        // Leaves without switching when the fragment is not attached, because the
                        // cast and the fragment manager below need the activity.
                        break;
                    }
                    ((UserActivity) fragment.getActivity()).switchFragment(1);
                    UserInfoFragment userInfoFragment = new UserInfoFragment();
                    FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Places a new UserInfoFragment in the container R.id.fl, replacing whatever
                    // is there.
                    fragmentTransaction.replace(R.id.fl, userInfoFragment);
                    fragmentTransaction.commit();
                } else {
                    // "accoutnsfali" must match exactly to report an unknown user; every other
                    // reply that is not "ok", null included, is shown as a wrong password.
                    if ("accoutnsfali".equals(msg.obj)) {//登录失败：用户不存在
                        ToastUtil.showShort("您输入的用户名不存在");
                    } else {//密码错误
                        ToastUtil.showShort("您输入的密码有误");
                    }
                }
                break;
        }
    }
}
