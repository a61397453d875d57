/*
 * Click handler for the renew text in UserInfoFragment; tapping it only shows a short toast.
 */
package com.bratenor.zhuiju.activity.mine.fragment;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ToastUtil;

class RenewClickListener implements View.OnClickListener {

    final UserInfoFragment fragment;

    RenewClickListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showShort("恢复");
    }
}
