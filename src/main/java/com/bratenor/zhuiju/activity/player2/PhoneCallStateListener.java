/*
 * When a call rings or is answered and the player service is playing, pauses it and records state
 * 3 on the service; an idle call state leaves playback alone.
 */
package com.bratenor.zhuiju.activity.player2;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallStateListener extends PhoneStateListener {

	final PlayerService sObj;

	PhoneCallStateListener(PlayerService sObj) {
		this.sObj = sObj;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
		case TelephonyManager.CALL_STATE_RINGING:
			// The offhook and ringing cases fall through to default, which only breaks.
			if (sObj.isPlaying()) {
				sObj.pause();
				sObj.setState(3);
			}
		default:
			break;
		}
	}
}
