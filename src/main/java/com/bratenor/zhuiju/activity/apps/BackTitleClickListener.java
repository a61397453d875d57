/*
 * Click handler for the app-center title bar's back area; it finishes the activity it was built
 * with through ActivityNavigator.
 */
package com.bratenor.zhuiju.activity.apps;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class BackTitleClickListener implements View.OnClickListener {
    final BaiDuAppSerchActivity activity;

    BackTitleClickListener(BaiDuAppSerchActivity baidu) {
        this.activity = baidu;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.finishActivity(this.activity);
    }
}
