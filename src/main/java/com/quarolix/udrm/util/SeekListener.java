/*
 * Logs each completed seek and changes nothing on the adapter.
 */
package com.quarolix.udrm.util;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.util.Log;

class SeekListener implements OnSeekCompleteListener {
		final MediaPlayerAdapter owner;
		SeekListener(MediaPlayerAdapter owner) {
			this.owner = owner;
		}

		@Override
		public void onSeekComplete(MediaPlayer mp) {
			Log.i("Demo||LibMediaPlayer", "Listener...setOnSeekCompleteListener");
		}
	}
