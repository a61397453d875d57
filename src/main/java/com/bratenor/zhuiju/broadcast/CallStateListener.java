/*
 * Call-state callback that PhoneReceiver registers with TelephonyManager. It only writes log lines
 * under PhoneReceiver's tag: one for idle (hang-up), one for ringing with the incoming number and
 * one for off-hook (answered). Any other state is ignored.
 */
package com.bratenor.zhuiju.broadcast;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 电话状态监听实现
 */
class CallStateListener extends PhoneStateListener {
    final PhoneReceiver receiver;

    CallStateListener(PhoneReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                Log.d(PhoneReceiver.TAG, "空闲：挂断");
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Log.d(PhoneReceiver.TAG, "响铃" + incomingNumber);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.d(PhoneReceiver.TAG, "接听");
                break;
            default:
                break;

        }

    }
}
