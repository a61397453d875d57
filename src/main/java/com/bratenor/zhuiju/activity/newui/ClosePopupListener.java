/*
 * Click handler that closes the floating tip view by removing it from the activity's
 * WindowManager.
 */
package com.bratenor.zhuiju.activity.newui;

import android.view.View;

/**
 * 关闭提示
 *
 */
class ClosePopupListener implements View.OnClickListener {
    final LauncherActivity activity;
    ClosePopupListener(LauncherActivity activity){
        this.activity = activity;
    }
    public void onClick(View arg0) {
        // The parent check makes the click do nothing once the view is already detached, because
        // WindowManager.removeView throws for a view it does not hold.
        if (activity.tipView.getParent() != null) {
            activity.windowManager.removeView(activity.tipView); //在窗口上移除
        }
    }
}
