/*
 * View click listener whose onClick does nothing; it stores the activity but never reads it.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.view.View;

/**
 * 空的内部事件
 */
class EmptyClickListener implements View.OnClickListener{
    final WifiConfigAcitityReBuider activity;

    EmptyClickListener(WifiConfigAcitityReBuider activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
