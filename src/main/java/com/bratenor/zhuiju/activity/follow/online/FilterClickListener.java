/*
 * Forwards any click on the view it is attached to into the fragment's content-change listener as
 * a search request.
 */
package com.bratenor.zhuiju.activity.follow.online;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final PageFragmentNew fragment;

    FilterClickListener(PageFragmentNew f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.contentChangeListener.onSearchClicked();
    }

}
