/*
 * Click listener on the detection page that asks the hosting screen to show a new state fragment,
 * created against the detection fragment's activity.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.view.View;

class DetectionClickListener implements View.OnClickListener {
    final FragmentDetection detectionFragment;

    DetectionClickListener(FragmentDetection detectionFragment) {
        this.detectionFragment = detectionFragment;
    }

    @Override
    public void onClick(View view) {
        // 点击正常的处理，返回状态页面
        FragmentState stateFragment = FragmentState.newInstance(detectionFragment.getActivity());
        detectionFragment.host.showFragment(stateFragment);
    }
}
