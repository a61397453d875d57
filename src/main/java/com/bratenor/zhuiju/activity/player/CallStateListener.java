/*
 * Pauses the activity's video when a call rings or is answered, if it is playing; it does not
 * resume playback when the call ends.
 */
package com.bratenor.zhuiju.activity.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {

    final Player1Activity activity;

    CallStateListener(Player1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // The idle state matches no case and changes nothing.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (activity.videoView.isPlaying()) {
                    activity.videoView.pause();
                }
                break;
        }
    }
}
