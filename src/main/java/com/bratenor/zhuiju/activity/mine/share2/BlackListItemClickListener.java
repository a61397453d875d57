/*
 * Tapping a blacklist row builds a clear body from that guest's MAC and sends it as a guest-access
 * request. It then asks for the guest list again so the handler can rebuild the screen.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bratenor.zhuiju.activity.mine.share2.bean.GuestListInfo;

class BlackListItemClickListener implements AdapterView.OnItemClickListener {
    final BlackListActivity activity;

    BlackListItemClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes guestList directly, which holds because BlackListHandler gives
        // the adapter this same list.
        GuestListInfo guestListInfo = activity.guestList.get(position);
        String blacklist = activity.shareManager.buildCleanBody(guestListInfo.getmGuestMac());
        Log.d(BlackListActivity.TAG, "clear one" + blacklist);
        activity.shareManager.sendGuestAccess(blacklist, activity.handler);
        // The refresh is requested right after the send, not from the send's reply.
        activity.shareManager.getGuestList(activity.handler);
    }
}
