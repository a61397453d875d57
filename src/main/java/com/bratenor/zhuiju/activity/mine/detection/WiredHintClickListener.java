/*
 * Click listener on the state page that only shows a long toast telling the user to configure
 * wired networking or a wireless relay.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ToastUtil;

class WiredHintClickListener implements View.OnClickListener {
    final FragmentState stateFragment;

    WiredHintClickListener(FragmentState stateFragment) {
        this.stateFragment = stateFragment;
    }

    @Override
    public void onClick(View view) {
        ToastUtil.showLong("配置一下有线网络或者无线中继");
    }
}
