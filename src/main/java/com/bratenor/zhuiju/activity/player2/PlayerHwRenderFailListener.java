/*
 * Passes the media player's hardware-render failure on to the listener registered on the player
 * service, and does nothing when that listener is null.
 */
package com.bratenor.zhuiju.activity.player2;

import io.vov.vitamio.MediaPlayer;

class PlayerHwRenderFailListener implements MediaPlayer.OnHWRenderFailedListener {

	final PlayerService sObj;

	PlayerHwRenderFailListener(PlayerService sObj) {
		this.sObj = sObj;
	}

	@Override
	public void onFailed() {
		if (sObj.hwRenderFailedListener != null) {
			sObj.hwRenderFailedListener.onHWRenderFailed();
		}
	}

}
