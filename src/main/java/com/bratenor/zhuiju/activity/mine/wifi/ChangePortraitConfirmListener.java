/*
 * Confirms the portrait page by setting a result code and closing the activity through
 * ActivityNavigator.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

// 头像页面：设置返回结果并关闭
class ChangePortraitConfirmListener implements View.OnClickListener {
    final ChangePortraitActivity activity;

    ChangePortraitConfirmListener(ChangePortraitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The value 1001 equals the request code that OpenPortraitClickListener passes to
        // startActivityForResult.
        activity.setResult(1001);
        ActivityNavigator.finishActivity(activity);
    }
}
