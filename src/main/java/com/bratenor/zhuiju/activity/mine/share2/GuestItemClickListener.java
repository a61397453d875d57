/*
 * Handles a tap on a row of the visitor list, acting on the guest's state. A guest in state
 * "allow" gets a dialog offering to blacklist it. A guest in state "wait" gets an allow body
 * confirmed through showAgreeDialog. Any other state does nothing.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.mine.share2.bean.GuestListInfo;
import com.bratenor.zhuiju.customview.CustomDialog;

class GuestItemClickListener implements AdapterView.OnItemClickListener {
    final Share2Activity activity;

    GuestItemClickListener(Share2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // pendingGuests is the list Share2Handler fills with every non-black guest and gives to
        // the adapter, so row positions match it.
        GuestListInfo guestListInfo = activity.pendingGuests.get(position);
        Log.i(Share2Activity.TAG, "guestListInfo.getmGuestName()==" + guestListInfo.getmGuestName());
        // States are compared ignoring case; a null state would throw here.
        if (guestListInfo.getmGuestState().equalsIgnoreCase("allow")) {
            // Agree hands off to AddBlackNameConfirmListener; ignore has a null listener, so it
            // only closes the dialog.
            new CustomDialog.Builder(activity)
                    .setTitle(R.string.add_blackname)
                    .setMessage(R.string.add_blackname_text)
                    .setPositiveButton(R.string.agree, new AddBlackNameConfirmListener(this, guestListInfo))
                    .setNegativeButton(R.string.ignore, null)
                    .show();
        } else if (guestListInfo.getmGuestState().equalsIgnoreCase("wait")) {
            // Despite the variable name, this body sets this one guest to "allow" and blacklists
            // nothing.
            String blacklist = activity.shareManager.buildGuestAccessBody(guestListInfo, "allow", "");
            Log.d(Share2Activity.TAG, "allow one" + blacklist);
            activity.shareManager.showAgreeDialog(activity, R.string.dialog_title, R.string.access_audit_text, blacklist, activity.handler);
        }
    }
}
