/*
 * Opens ChangePortraitActivity for a result when its view is clicked.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.content.Intent;
import android.view.View;

// 打开头像页面点击监听器
class OpenPortraitClickListener implements View.OnClickListener {
    final WifiConfigAcitityNew activity;

    OpenPortraitClickListener(WifiConfigAcitityNew activity) {
        this.activity = activity;
    }

    /**
     * Request code 1001 tags the returning result; ChangePortraitConfirmListener answers with the
     * same value 1001.
     */
    @Override
    public void onClick(View v) {
        // 打开修改头像页面
        activity.startActivityForResult(new Intent(activity, ChangePortraitActivity.class), 1001);
    }
}
