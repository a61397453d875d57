/*
 * Forwards a switch tap to the fragment's StateListener with the fragment's current bean; it does
 * not change the switch itself.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import android.view.View;

class StateSwitchClickListener implements View.OnClickListener {
    final StateFragment fragment;

    StateSwitchClickListener(StateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.stateListener.onStateSwitch(fragment.stateBean);
    }

}
