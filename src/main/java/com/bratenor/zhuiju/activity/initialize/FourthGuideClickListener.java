/*
 * Forwards any click on its view to the fourth guide fragment's listener, which is told the guide
 * has finished through onGuideFinished.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.view.View;

class FourthGuideClickListener implements View.OnClickListener {

    final GuideFourthIndexFragment fragment;

    FourthGuideClickListener(GuideFourthIndexFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onGuideFinished();
    }

}
