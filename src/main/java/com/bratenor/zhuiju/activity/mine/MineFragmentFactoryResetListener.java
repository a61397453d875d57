/*
 * Confirm handler for the factory-reset dialog. It reports the reset time through UmengUtil, shows
 * the fragment's loading dialog with a progress message, and starts the reset command by handing
 * the fragment's handler to CmdUtils.clearCache.
 */
package com.bratenor.zhuiju.activity.mine;

import android.content.DialogInterface;

import com.bratenor.zhuiju.activity.global.AppUtils;
import com.bratenor.zhuiju.activity.global.CmdUtils;
import com.bratenor.zhuiju.commonutil.UmengUtil;

class MineFragmentFactoryResetListener implements DialogInterface.OnClickListener {
    final MineFragmentNew fragment;

    MineFragmentFactoryResetListener(MineFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface d, int n) {
        UmengUtil.reportResetFactoryTime(AppUtils.getContext());
        // The message is set before show, so the dialog opens with the reset text.
        fragment.loadingDialog.showMessage("恢复出厂中...");
        fragment.loadingDialog.show();
        new CmdUtils().clearCache(fragment.handler);
    }
}
