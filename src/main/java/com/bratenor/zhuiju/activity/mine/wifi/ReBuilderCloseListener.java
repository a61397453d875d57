/*
 * Closes WifiConfigAcitityReBuider through ActivityNavigator when the close view is clicked,
 * without setting a result.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

// 关闭按钮点击监听器
class ReBuilderCloseListener implements View.OnClickListener {
    final WifiConfigAcitityReBuider activity;

    ReBuilderCloseListener(WifiConfigAcitityReBuider activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.finishActivity(activity);
    }
}
