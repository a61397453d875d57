/*
 * Applies the results of the home-sharing requests to LabActivity's views on the handler's thread.
 * The request callbacks post these message codes. Code 0 carries a DLanBean and updates shareOn
 * and the switch background. Codes 1 and 3 turn the loading dialog into a failure result, and code
 * 2 asks for the status again after a successful push.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import android.os.Handler;
import android.os.Message;

import com.bratenor.zhuiju.R;

class DlanHandler extends Handler {
    final LabActivity activity;

    DlanHandler(LabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.loadingDialog.dismiss();
                LabActivity.DLanBean dLan = (LabActivity.DLanBean) msg.obj;
                // A null obj leaves shareOn and the switch unchanged, although the loading dialog
                // has already been dismissed.
                if (dLan != null) {
                    // Status 1 means on. Any other value, such as 0, shows the off drawable and
                    // clears shareOn, so the next toggle sends 1.
                    if (1 == dLan.getStatus()) {
                        activity.shareOn = true;
                        activity.dlanSwitchView.setBackgroundResource(R.drawable.s_button_on);
                    } else {
                        activity.shareOn = false;
                        activity.dlanSwitchView.setBackgroundResource(R.drawable.s_button_off);
                    }
                }
                break;
            case 1:
                activity.loadingDialog.showResult(false, "获取家庭共享状态失败");
                break;
            case 2:
                activity.requestDlnaStatus();
                break;
            case 3:
                activity.loadingDialog.showResult(false, "打开(关闭)家庭共享状态失败");
                break;
            default:
                break;
        }
    }
}
