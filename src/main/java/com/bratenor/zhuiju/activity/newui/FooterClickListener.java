/*
 * Click handler for the list footer that hands the click on to the fragment's contentListener.
 */
package com.bratenor.zhuiju.activity.newui;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final HotRecommendFragment fragment;
    FooterClickListener(HotRecommendFragment fragment){
        this.fragment = fragment;
    }
    public void onClick(View v) {
        fragment.contentListener.onFooterClick();
    }
}
