/*
 * Shows a CustomDialog titled with the home-sharing label, with the dlan_tips string as its
 * message. The positive button has a null listener, so pressing it does nothing beyond the
 * dialog's own handling.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import android.view.View;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.customview.CustomDialog;

class DlanTipsClickListener implements View.OnClickListener {
    final LabActivity activity;

    DlanTipsClickListener(LabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String tips = activity.getResources().getString(R.string.dlan_tips);
        CustomDialog.Builder builder =  new CustomDialog.Builder(activity);
        builder.setTitle("家庭共享")
                .setMessage(tips)
                .setPositiveButton("我知道了", null)
                .setNegativeButton("", null);
        builder.show();
    }
}
