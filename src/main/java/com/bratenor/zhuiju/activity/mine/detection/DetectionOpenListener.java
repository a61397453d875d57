/*
 * Click listener that starts detection from the state page: it builds a new detection fragment,
 * gives it an empty argument bundle and asks the host to show it.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.os.Bundle;
import android.view.View;

class DetectionOpenListener implements View.OnClickListener {
    final FragmentState stateFragment;

    DetectionOpenListener(FragmentState stateFragment) {
        this.stateFragment = stateFragment;
    }

    @Override
    public void onClick(View view) {
        FragmentDetection detectionFragment = FragmentDetection.newInstance(stateFragment.getActivity());
        Bundle bundle = new Bundle();
        detectionFragment.setArguments(bundle);
        stateFragment.host.showFragment(detectionFragment);
    }
}
