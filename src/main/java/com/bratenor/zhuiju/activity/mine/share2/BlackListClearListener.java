/*
 * Handles the clear-all button on the blacklist screen. With no blacklisted guests it only shows a
 * toast; otherwise it builds a clear body and hands it to the confirmation dialog.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class BlackListClearListener implements View.OnClickListener {
    final BlackListActivity activity;

    BlackListClearListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null list and an empty list are handled the same way, so no body is built and no
        // dialog appears.
        if (activity.guestList == null || activity.guestList.size() == 0) {
            ToastUtil.showLong("暂时没有黑名单");
            return;
        }
        String blacklist = activity.shareManager.buildCleanBody("black");
        Log.d(BlackListActivity.TAG, "clear all\n" + blacklist);
        // This listener does not send the body itself; showAgreeDialog receives it along with the
        // handler.
        activity.shareManager.showAgreeDialog(activity, R.string.remove_blackname, R.string.removeall_blackname_text, blacklist, activity.handler);
    }
}
