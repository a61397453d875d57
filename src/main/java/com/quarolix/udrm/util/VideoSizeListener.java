/*
 * Logs video size changes only. Callers read dimensions from the player through the adapter's
 * getters.
 */
package com.quarolix.udrm.util;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.util.Log;

class VideoSizeListener implements OnVideoSizeChangedListener {
		final MediaPlayerAdapter owner;
		VideoSizeListener(MediaPlayerAdapter owner) {
			this.owner = owner;
		}

		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			Log.i("Demo||LibMediaPlayer", "Listener...setOnVideoSizeChangedListener");
		}
	}
