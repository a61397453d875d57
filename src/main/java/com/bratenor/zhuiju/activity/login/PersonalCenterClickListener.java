/*
 * Any click closes the PersonalCenterActivity it holds, through ActivityNavigator.finishActivity.
 */
package com.bratenor.zhuiju.activity.login;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class PersonalCenterClickListener implements View.OnClickListener {

    final PersonalCenterActivity activity;

    PersonalCenterClickListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.finishActivity(activity);
    }
}
