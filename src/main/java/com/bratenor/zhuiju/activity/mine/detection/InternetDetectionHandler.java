/*
 * Finishes the quick detection that the activity started: what 0 closes the loading dialog, and
 * what 1 shows a failure result in that dialog.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.os.Handler;
import android.os.Message;

class InternetDetectionHandler extends Handler {
    final InternetDetectionActivity activity;

    InternetDetectionHandler(InternetDetectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.loadingDialog.dismiss();
                activity.applyStates();
                break;
            case 1:
                activity.loadingDialog.showResult(false, "获取数据失败");
                // applyStates runs in both cases, so the screen is redrawn from the activity's
                // state even when the fetch failed.
                activity.applyStates();
                break;
            default:
                break;
        }
    }
}
