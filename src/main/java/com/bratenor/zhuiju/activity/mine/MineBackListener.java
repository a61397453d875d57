package com.bratenor.zhuiju.activity.mine;

import android.view.View;

/**
 * Title-bar back button: asks the host activity (MoreConfigActivity finishes itself) through
 * the fragment's callbacks, which stay null when the host does not implement them.
 */
class MineBackListener implements View.OnClickListener {
    final MineFragmentNew fragment;

    MineBackListener(MineFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A host without the callbacks leaves them null, so the click does nothing there.
        if (fragment.callbacks != null) {
            fragment.callbacks.onActionClick();
        }
    }
}
