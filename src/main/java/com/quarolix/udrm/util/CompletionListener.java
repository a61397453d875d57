/*
 * When playback ends, marks the adapter COMPLETED, zeroes its buffer percent, and stops and resets
 * the player, so open must run again before the next playback.
 */
package com.quarolix.udrm.util;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.util.Log;

class CompletionListener implements OnCompletionListener {
		final MediaPlayerAdapter owner;
		CompletionListener(MediaPlayerAdapter owner) {
			this.owner = owner;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			Log.i("Demo||LibMediaPlayer", "Listener...setOnCompletionListener");
			owner.state = MediaPlayerAdapter.STATE_COMPLETED;
			owner.bufferPercent = 0;
			owner.player.stop();
			owner.player.reset();
		}
	}
