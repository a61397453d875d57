/*
 * Click listener that asks the fragment's callbacks object to refresh. When no callbacks are set,
 * the click does nothing.
 */
package com.bratenor.zhuiju.activity.mine;

import android.view.View;

class MineFragmentRefreshClickListener implements View.OnClickListener {
    final MineFragmentNew fragment;

    MineFragmentRefreshClickListener(MineFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.callbacks != null) {
            fragment.callbacks.refresh();
        }
    }
}
