/*
 * Turns MediaPlayer info events into adapter flags. Buffering start and end toggle buffering,
 * which getState uses to report BUFFERING. Not-seekable sets notSeekable, which zeroes position
 * and duration and blocks seeks until the next open.
 */
package com.quarolix.udrm.util;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnInfoListener;
import android.util.Log;

class InfoListener implements OnInfoListener {
		final MediaPlayerAdapter owner;
		InfoListener(MediaPlayerAdapter owner) {
			this.owner = owner;
		}

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			Log.i("Demo||LibMediaPlayer", "Listener...setOnInfoListener" + " what: " + what + "," + "extra : "
					+ extra);
			switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				owner.buffering = true;
				break;
			case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
				owner.notSeekable = true;
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				owner.buffering = false;
				break;
			default:
				break;
			}
			return false;
		}
	}
