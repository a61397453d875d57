/*
 * Stand-in for Vitamio's io.vov.vitamio.MediaPlayer, with only the members this app uses.
 * Vitamio (a video player library with its own native decoders) is served by no registry here.
 * This class wraps the platform android.media.MediaPlayer that widget.VideoView plays through;
 * it is what the app's MediaPlayer.On...Listener callbacks receive.
 */
package io.vov.vitamio;

import android.media.PlaybackParams;
import android.os.Build;

public class MediaPlayer {

	/** Buffering starts / ends: the platform's own codes, so they pass through unchanged. */
	public static final int MEDIA_INFO_BUFFERING_START = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
	public static final int MEDIA_INFO_BUFFERING_END = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END;
	/**
	 * Download rate, in kb/s in {@code extra}: the platform player's network-bandwidth info code
	 * (703, hidden in the platform API, with the bandwidth in kbps in extra).
	 */
	public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 703;

	/** Accepted by VideoView.setVideoQuality; the platform player has no quality setting. */
	public static final int VIDEOQUALITY_HIGH = 2;

	private final android.media.MediaPlayer player;
	private OnHWRenderFailedListener hwRenderFailedListener;

	public MediaPlayer(android.media.MediaPlayer player) {
		this.player = player;
	}

	/** Playback speed, 1.0f being normal; the platform player can change it from API 23 on. */
	public void setPlaybackSpeed(float speed) {
		// Below API 23 the call does nothing here, unlike Vitamio, which changes the speed.
		if (Build.VERSION.SDK_INT >= 23) {
			player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
		}
	}

	/** Position in ms. */
	public long getCurrentPosition() {
		return player.getCurrentPosition();
	}

	/**
	 * The platform player renders by itself and reports no hardware render failure, so this
	 * listener is kept but never called.
	 */
	public void setOnHWRenderFailedListener(OnHWRenderFailedListener l) {
		hwRenderFailedListener = l;
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnErrorListener {
		/** Returning false lets the player go on to the completion listener. */
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(MediaPlayer mp);
	}

	public interface OnTimedTextListener {
		void onTimedText(String text);

		/** Bitmap subtitles; the platform player delivers only text subtitles, so this is not called. */
		void onTimedTextUpdate(byte[] pixels, int width, int height);
	}

	/** Hardware rendering failed (see setOnHWRenderFailedListener). */
	public interface OnHWRenderFailedListener {
		void onFailed();
	}
}
