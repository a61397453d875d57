/*
 * Main-thread handler for the blacklist screen. On message 5 it takes the full guest list, keeps
 * only entries whose state is "black", enables the right title button, and rebuilds the list
 * adapter. Every other message code is ignored.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.activity.mine.share2.adapter.GuestListAdapter;
import com.bratenor.zhuiju.activity.mine.share2.bean.GuestListInfo;

import java.util.ArrayList;

class BlackListHandler extends Handler {
    final BlackListActivity activity;

    BlackListHandler(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                // msg.obj is cast to a list of GuestListInfo; when it is null, filtering is
                // skipped and guestList keeps its previous value.
                ArrayList<GuestListInfo> tmpList = (ArrayList<GuestListInfo>) msg.obj;
                if (tmpList != null) {
                    // A fresh list replaces the old one, so repeated refreshes do not pile up
                    // duplicate rows.
                    activity.guestList = new ArrayList<GuestListInfo>();
                    GuestListInfo guestListInfo;
                    for (int i = 0; i < tmpList.size(); i++) {
                        guestListInfo = tmpList.get(i);
                        Log.d(BlackListActivity.TAG, "mGuestListInfo.getmGuestState()==" + guestListInfo.getmGuestState());
                        // The comparison ignores case, so "BLACK" also counts, and every other
                        // state is dropped.
                        if (guestListInfo.getmGuestState().equalsIgnoreCase("black"))
                            activity.guestList.add(guestListInfo);
                    }
                    // This tests the unfiltered size, so any reported guest enables the button
                    // even when none is blacklisted; nothing here ever disables it.
                    if (tmpList.size() > 0) {
                        activity.rightLayout.setEnabled(true);
                        activity.rightTitle.setTextColor(Color.BLACK);
                    }
                }
                // The list is kept non-null for the adapter and for BlackListItemClickListener,
                // which index into it.
                if (activity.guestList == null)
                    activity.guestList = new ArrayList<GuestListInfo>();
                Log.d(BlackListActivity.TAG, "mBlackNameInfoList.size" + activity.guestList.size());
                // The description is shown only while at least one blacklisted guest is listed.
                if (activity.guestList.size() > 0)
                    activity.description.setVisibility(View.VISIBLE);
                else
                    activity.description.setVisibility(View.GONE);
                // A new adapter is built on each message, backed by the same list that the click
                // listener indexes.
                GuestListAdapter guestListAdapter = new GuestListAdapter(activity, activity.guestList);
                activity.listView.setAdapter(guestListAdapter);
                break;
            default:
                break;
        }
    }
}
