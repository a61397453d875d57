/*
 * On click, stores false through CommonUtil.setStartGuide with the application context, then asks
 * the guide activity to start its main activity. The flag is always written before navigation.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.view.View;

import com.bratenor.zhuiju.commonutil.CommonUtil;

class GuideActivityClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideActivityClickListener(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        CommonUtil.setStartGuide(activity.getApplicationContext(), false);
        activity.startMainActivity();
    }
}
