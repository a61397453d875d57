/*
 * Connects Player2Activity to PlayerService. On connect it stores the service in the activity and
 * registers the activity as its listener. If the surface already exists, it hands the surface over
 * and queues a waiting play. On disconnect it clears the stored service.
 */
package com.bratenor.zhuiju.activity.player2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class Player2ServiceConnection implements ServiceConnection {
	final Player2Activity activity;

	Player2ServiceConnection(Player2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.d(Player2Activity.TAG, "onServiceConnected");
		// This cast relies on PlayerService.onBind returning its LocalBinder.
		activity.playerService = ((PlayerService.LocalBinder) service).getService();
		activity.playerService.setVPlayerListener(activity);
		// A surface that is already there is handed over, and a play waiting for the service
		// starts now.
		if (activity.surfaceCreated) {
			activity.playerService.setDisplay(activity.videoView.mSurfaceHolder);
			if (activity.playPending) {
				// Queuing message 0 makes startPendingPlay run after this callback returns, not
				// inside it.
				activity.handler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Code in the activity must check playerService for null after this.
		activity.playerService = null;
	}
}
