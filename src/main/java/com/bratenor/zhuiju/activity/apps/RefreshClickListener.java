/*
 * Forwards a refresh-button click to the activity's refreshPage, which either reloads the page or
 * shows the offline panel.
 */
package com.bratenor.zhuiju.activity.apps;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final BaiDuAppSerchActivity activity;

    RefreshClickListener(BaiDuAppSerchActivity baidu) {
        this.activity = baidu;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshPage();
    }
}
