/*
 * Click listener that opens SettingActivityNew, using the fragment's host activity from
 * getActivity() as the Context for the explicit Intent.
 */
package com.bratenor.zhuiju.activity.mine;

import android.content.Intent;
import android.view.View;

class MineFragmentSettingClickListener implements View.OnClickListener {
    final MineFragmentNew fragment;

    MineFragmentSettingClickListener(MineFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), SettingActivityNew.class));
    }
}
