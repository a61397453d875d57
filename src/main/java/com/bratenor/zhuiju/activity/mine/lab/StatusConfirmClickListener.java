/*
 * Dialog button listener that asks LabStatusActivity to toggle the LabStateBean captured when the
 * dialog was built, whichever button it is attached to.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import android.content.DialogInterface;

import com.bratenor.zhuiju.activity.mine.bean.LabStateBean;

class StatusConfirmClickListener implements DialogInterface.OnClickListener {
    final LabStatusActivity activity;
    final LabStateBean bean;

    StatusConfirmClickListener(LabStatusActivity activity, LabStateBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.toggleLabState(bean);
    }
}
