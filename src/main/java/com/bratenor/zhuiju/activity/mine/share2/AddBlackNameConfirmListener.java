/*
 * Positive-button handler for the add-to-blacklist dialog built in GuestItemClickListener; it asks
 * the activity's share manager to blacklist the chosen guest.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.content.DialogInterface;

import com.bratenor.zhuiju.activity.mine.share2.bean.GuestListInfo;

class AddBlackNameConfirmListener implements DialogInterface.OnClickListener {
    final GuestItemClickListener parent;
    final GuestListInfo guestInfo;

    AddBlackNameConfirmListener(GuestItemClickListener parent, GuestListInfo guestInfo) {
        this.parent = parent;
        this.guestInfo = guestInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is reached through the parent listener, and its handler is passed along to
        // receive the reply.
        parent.activity.shareManager.addToBlacklist(guestInfo, parent.activity.handler);
    }
}
