/*
 * Copies each buffering-progress percentage reported by MediaPlayer into the owning adapter's
 * bufferPercent field.
 */
package com.quarolix.udrm.util;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.util.Log;

class BufferingListener implements OnBufferingUpdateListener {
		final MediaPlayerAdapter owner;
		BufferingListener(MediaPlayerAdapter owner) {
			this.owner = owner;
		}

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			Log.i("Demo||LibMediaPlayer", "Listener...setOnBufferingUpdateListener" + percent);
			owner.bufferPercent = percent;
		}
	}
