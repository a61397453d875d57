package com.bratenor.zhuiju.activity.player2;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 starts the play that waits for the surface and the player service.
 */
class Player2Handler extends Handler {
	final Player2Activity activity;

	/**
	 * Runs startPendingPlay on the looper this handler was created on; any other message code is
	 * ignored.
	 */
	Player2Handler(Player2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Sent by Player2ServiceConnection when the service connects after the surface exists and
		// a play is pending.
		case 0:
			activity.startPendingPlay();
			break;
		default:
			break;
		}
	}
}
