/*
 * Click listener that moves from the detection page to the repair page and passes the fragment's
 * detection results under the key problems.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

class RepairClickListener implements View.OnClickListener {
    final FragmentDetection detectionFragment;

    RepairClickListener(FragmentDetection detectionFragment) {
        this.detectionFragment = detectionFragment;
    }

    @Override
    public void onClick(View view) {
        // 点击异常的处理。跳转到修复界面
        FragmentRepair repairFragment = FragmentRepair.newInstance(detectionFragment.getActivity());

        Bundle bundle = new Bundle();
        // The cast lets the list go into the bundle as a Serializable, and it only succeeds if
        // results is an ArrayList at runtime; any other list type throws ClassCastException here.
        bundle.putSerializable("problems", (ArrayList) detectionFragment.results);
        repairFragment.setArguments(bundle);
        detectionFragment.host.showFragment(repairFragment);
    }
}
