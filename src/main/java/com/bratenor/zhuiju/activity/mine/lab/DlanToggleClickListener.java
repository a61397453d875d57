/*
 * Starts a home-sharing toggle. It shows the loading dialog, then asks LabActivity to send the
 * opposite of shareOn with interface "wan"; for example, shareOn true sends status 0. DlanHandler
 * later updates or closes the dialog.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import android.view.View;

class DlanToggleClickListener implements View.OnClickListener {
    final LabActivity activity;

    DlanToggleClickListener(LabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadingDialog.setMessage("打开(关闭)中");
        activity.loadingDialog.show();
        int status = activity.shareOn ? 0 : 1;
        LabActivity.DLanBean bean = activity.new DLanBean(status, "wan");
        activity.sendDlnaStatus(bean);
    }
}
