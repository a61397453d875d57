/*
 * Any click closes the SetPasswordActivity it holds, through ActivityNavigator.finishActivity.
 */
package com.bratenor.zhuiju.activity.login;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class SetPasswordClickListener implements View.OnClickListener {

    final SetPasswordActivity activity;

    SetPasswordClickListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.finishActivity(activity);
    }
}
