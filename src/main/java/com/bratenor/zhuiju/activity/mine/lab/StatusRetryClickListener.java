/*
 * Dialog button listener that retries by asking LabStatusActivity to toggle the LabStateBean
 * captured when the dialog was built. It makes the same call as StatusConfirmClickListener.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import android.content.DialogInterface;

import com.bratenor.zhuiju.activity.mine.bean.LabStateBean;

class StatusRetryClickListener implements DialogInterface.OnClickListener {
    final LabStatusActivity activity;
    final LabStateBean bean;

    StatusRetryClickListener(LabStatusActivity activity, LabStateBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.toggleLabState(bean);
    }
}
