/*
 * Click listener on the repair page that asks the hosting screen to run detection again.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final FragmentRepair repairFragment;

    RetryClickListener(FragmentRepair repairFragment) {
        this.repairFragment = repairFragment;
    }

    @Override
    public void onClick(View view) {
        // -- 重新检测
        repairFragment.host.retryDetection();
    }
}
