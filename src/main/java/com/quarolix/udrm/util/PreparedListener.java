/*
 * Once asynchronous preparation finishes, starts playback, applies any pending seek, then marks
 * the adapter PLAYING at 100 percent.
 */
package com.quarolix.udrm.util;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.Log;

class PreparedListener implements OnPreparedListener {
		final MediaPlayerAdapter owner;
		PreparedListener(MediaPlayerAdapter owner) {
			this.owner = owner;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			Log.i("Demo||LibMediaPlayer", "Listener...setOnPreparedListener");
			// Skipped unless the state is still PREPARING, so a stop before preparation ends keeps
			// playback from starting.
			if (owner.state == MediaPlayerAdapter.STATE_PREPARING) {
				owner.player.start();
				// Only positive pending times are applied, after start.
				if (owner.pendingSeekTime > 0) {
					owner.seekTo(owner.pendingSeekTime);
					owner.pendingSeekTime = 0;
				}
				owner.state = MediaPlayerAdapter.STATE_PLAYING;
				owner.bufferPercent = 100;
			}
		}
	}
