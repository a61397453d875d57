/*
 * Logs every received action. An outgoing-call action is only logged, while any other action is
 * treated as incoming and registers this receiver's CallStateListener for call-state changes, and
 * that listener then logs the call's progress.
 */
package com.bratenor.zhuiju.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 电话接听/挂断广播接收器
 */
public class PhoneReceiver extends BroadcastReceiver {

    static final String TAG = PhoneReceiver.class.getSimpleName();

    /**
     * There is one listener per receiver instance, created along with the receiver and passed
     * again on each registration.
     */
    private PhoneStateListener listener = new CallStateListener(this);


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "action" + intent.getAction());
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) { // 去电
            Log.d(TAG, "去电");
        } else { // 来电
            Log.d(TAG, "来电");

            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);


        }
    }


}
