/*
 * Opens the bundled help page for a failed device upgrade in WebViewActivity. It builds a fixed
 * ProblemBean and passes its name and asset URL as the "key_name" and "key_uri" extras.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.global.webview.WebViewActivity;
import com.bratenor.zhuiju.activity.mine.bean.ProblemBean;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class ProblemClickListener implements View.OnClickListener {
    final FirmwareUpgradeActivity activity;

    ProblemClickListener(FirmwareUpgradeActivity firmwareUpgradeActivity) {
        this.activity = firmwareUpgradeActivity;
    }

    @Override
    public void onClick(View arg0) {
        ProblemBean problem = new ProblemBean(8, "设备升级失败", R.drawable.problem_upgrade_fail, "file:///android_asset/help/shengjishibai.html");
        Log.d(FirmwareUpgradeActivity.TAG, "problem:" + problem.toString());
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("key_name", problem.getName());
        intent.putExtra("key_uri", problem.getUrl());
        // Starts WebViewActivity from the firmware screen; the two extras above supply the page
        // title and the page to load.
        ActivityNavigator.launchActivity(activity, intent);
    }
}
