/*
 * Main-thread handler that drives the guest-sharing screen from share-manager replies, and almost
 * every case first dismisses the loading dialog. Code 3 carries a NetWorkInfo; when its status is
 * ON, it chains into a guest-list request whose reply, code 5, splits guests into blacklisted and
 * others and shows the others. Codes 2 and 7 restart the list fetch or the config fetch. Codes 4
 * and 8 reset the switch from guestSwitchState and hide the views.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.activity.mine.share2.adapter.VisitorListAdapter;
import com.bratenor.zhuiju.activity.mine.share2.bean.GuestListInfo;
import com.bratenor.zhuiju.activity.mine.share2.bean.NetWorkInfo;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.UmengUtil;

import java.util.ArrayList;

class Share2Handler extends Handler {
    final Share2Activity activity;

    Share2Handler(Share2Activity activity) {
        this.activity = activity;
    }

    /**
     * Kept between messages and replaced on each guest-list reply.
     */
    private VisitorListAdapter adapter;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                activity.loadingDialog.dismiss();
                // The screen is rebuilt later by the code 5 reply to this request.
                activity.shareManager.getGuestList(activity.handler);
                break;

            case 8:
                activity.loadingDialog.dismiss();
                ToastUtil.showLong("设置失败");
                // A state of "ON" leaves the switch checked; any other value, including null,
                // unchecks it.
                if ("ON".equals(activity.guestSwitchState))
                    activity.guestSwitch.setChecked(true);
                else
                    activity.guestSwitch.setChecked(false);
                activity.hideAllViews();
                break;

            case 3:
                activity.loadingDialog.dismiss();
                // Replaces the shared config that SaveNameConfirmListener later edits and sends.
                activity.netWorkInfo = (NetWorkInfo) msg.obj;
                UmengUtil.reportVisitorOpen(activity.getApplicationContext(),
                        "ON".equalsIgnoreCase(activity.netWorkInfo.getmNetWorkStatus()));
                Log.d(Share2Activity.TAG,
                        "Share2Activity mNetWorkInfo.getmNetWorkStatus()" + activity.netWorkInfo
                                .getmNetWorkStatus());
                // The SSID is shown before the status check, so it appears even when sharing is
                // OFF.
                activity.netSettingText.setText(activity.netWorkInfo.getmSsid());
                // A status that is neither ON nor OFF leaves the switch as it is, but the switch
                // is still re-enabled below.
                if (activity.netWorkInfo.getmNetWorkStatus().equalsIgnoreCase("ON")) {
                    activity.guestSwitch.setChecked(true);
                    activity.netSettingText.setText(activity.netWorkInfo.getmSsid());
                    activity.shareManager.getGuestList(activity.handler);
                } else if (activity.netWorkInfo.getmNetWorkStatus().equalsIgnoreCase("OFF")) {
                    activity.guestSwitch.setChecked(false);
                    activity.hideAllViews();
                }
                // Undoes the disable done by RefreshClickListener and by code 7.
                activity.guestSwitch.setEnabled(true);
                break;

            case 4:
                activity.loadingDialog.dismiss();
                activity.hideAllViews();
                // Unlike code 8, only "OFF" unchecks here, so null or any other state leaves the
                // switch checked.
                activity.guestSwitch.setChecked(!"OFF".equals(activity.guestSwitchState));
                activity.guestSwitch.setEnabled(true);
                Log.d(Share2Activity.TAG, "MSG_get_guestnet_config_FAIL");
                break;

            case 5:
                activity.loadingDialog.dismiss();
                activity.guestDescribeImage.setVisibility(View.GONE);
                // visitors keeps the full list, blacklisted guests included.
                activity.visitors = (ArrayList<GuestListInfo>) msg.obj;
                UmengUtil.reportVisitorConnectCount(activity.getApplicationContext(), activity.visitors.size());
                Log.d(Share2Activity.TAG, "Share2Activity mGuestListAll size" + activity.visitors.size());
                GuestListInfo guestListInfo;
                if (activity.visitors != null) {
                    // Fresh lists are built on each reply. pendingGuests gets every state other
                    // than "black", such as "allow" and "wait", and GuestItemClickListener indexes
                    // it by position.
                    activity.pendingGuests = new ArrayList<GuestListInfo>();
                    activity.blackGuests = new ArrayList<GuestListInfo>();
                    for (int i = 0; i < activity.visitors.size(); i++) {
                        guestListInfo = activity.visitors.get(i);
                        Log.d(Share2Activity.TAG, "mGuestListInfo.getmGuestName()==" + guestListInfo.getmGuestName());
                        if (guestListInfo.getmGuestState().equalsIgnoreCase("black"))
                            activity.blackGuests.add(guestListInfo);
                        else
                            activity.pendingGuests.add(guestListInfo);
                    }
                }
                // The adapter is backed by pendingGuests itself, so row positions match that list.
                adapter = new VisitorListAdapter(activity, activity.pendingGuests, activity.handler);
                activity.visitorList.setAdapter(adapter);
                // Runs after the adapter is set, so it sees the new rows.
                activity.fitListHeight(activity.visitorList);
                activity.showAllViews();
                break;
            case 6:
                activity.loadingDialog.dismiss();
                // A list failure only logs, and the views are left as they were.
                Log.d(Share2Activity.TAG, "MSG_get_guest_LIST_ALL_FAIL");
                break;
            case 7:
                activity.loadingDialog.dismiss();
                // Works like the refresh button without the animation: the switch is disabled
                // until the config reply arrives.
                activity.guestSwitch.setEnabled(false);
                activity.shareManager.getNetConfig(activity.handler);
                break;
            default:
                break;
        }
    }
}
