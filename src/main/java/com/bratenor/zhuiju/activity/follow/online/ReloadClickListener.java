/*
 * A click on the attached view calls the fragment's openSearch; nothing is reloaded here.
 */
package com.bratenor.zhuiju.activity.follow.online;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final PageFragmentNew fragment;

    ReloadClickListener(PageFragmentNew f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
            fragment.openSearch();
    }

}
