/*
 * Confirm action of the logout dialog: it switches UserActivity to fragment 2, stores "0" as the
 * saved token and then dismisses the dialog.
 */
package com.bratenor.zhuiju.activity.mine;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final UserActionClickListener parentListener;

    LogoutConfirmListener(UserActionClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parentListener.activity.switchFragment(2);
        // commit writes synchronously, so the replaced token is stored before the dialog closes.
        parentListener.activity.preferences.edit().putString("token", "0").commit();
        dialog.dismiss();
    }
}
