/*
 * TimerTask that reads the app's firmware bean and splits its current version name on dots. It
 * posts message 2 to the activity's handler only when the user id equals the literal below and the
 * version passes the check. Posting moves the follow-up from the Timer thread onto the handler's
 * thread.
 */
package com.bratenor.zhuiju.activity.newui;

import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.bean.FirmwareBean;

import java.util.TimerTask;

class FirmwareCheckTask extends TimerTask {
    final LauncherActivity activity;
    FirmwareCheckTask(LauncherActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        FirmwareBean bean = MyApp.getInstance().getFirmware();
        // A missing bean or version name ends the run quietly, and nothing is posted.
        if (bean == null || bean.getCur_version_name() == null) return;
        String[] subvs = bean.getCur_version_name().split("\\.");
        if (subvs.length == 3) {
            try {
                // Parts are compared in order, so 1.3.8, 1.4.2 and 2.0.0 pass but 1.3.7 does not; a
                // part that is not a number is caught below.
                if ("Z2".equals(MyApp.userId) && (Integer.parseInt(subvs[1]) > 3
                        || (Integer.parseInt(subvs[1]) == 3 && Integer.parseInt(subvs[2]) >= 8)
                        || Integer.parseInt(subvs[0]) > 1)) {
                    // This is sent on every run that passes. Repeat runs post repeated messages.
                    activity.handler.sendEmptyMessage(2);
                    Log.d(LauncherActivity.TAG, "Check charge");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
