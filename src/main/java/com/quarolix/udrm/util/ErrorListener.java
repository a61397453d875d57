/*
 * Records a MediaPlayer error on the adapter as STATE_ERROR and zeroes its buffer percent.
 */
package com.quarolix.udrm.util;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.util.Log;

class ErrorListener implements OnErrorListener {
		final MediaPlayerAdapter owner;
		ErrorListener(MediaPlayerAdapter owner) {
			this.owner = owner;
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.i("Demo||LibMediaPlayer", "Listener...setOnErrorListener" + " what : "
					+ what + ", extra : " + extra);
			// A stop made on purpose keeps STATE_STOPPED.
			if (owner.state != MediaPlayerAdapter.STATE_STOPPED) {
				owner.state = MediaPlayerAdapter.STATE_ERROR;
				owner.bufferPercent = 0;
			}
			// Returning false marks the error unhandled, so MediaPlayer also calls the completion
			// listener.
			return false;
		}
	}
