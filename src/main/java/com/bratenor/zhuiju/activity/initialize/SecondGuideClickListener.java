/*
 * Click handler that starts the WiFi search on the second guide fragment, whichever view was
 * clicked.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.view.View;

class SecondGuideClickListener implements View.OnClickListener {

    final GuideSecondIndexFragment fragment;

    SecondGuideClickListener(GuideSecondIndexFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.startWifiSearch();
    }

}
