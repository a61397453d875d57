/*
 * Stand-in for Vitamio's io.vov.vitamio.widget.VideoView, with only the members this app uses.
 * A SurfaceView that plays through the platform's android.media.MediaPlayer: setVideoPath starts
 * preparing, playback starts by itself once prepared (after the app's OnPreparedListener ran), and
 * the platform player's callbacks reach the app's listeners with an io.vov.vitamio.MediaPlayer.
 * Positions and durations are in ms. A touch shows or hides the MediaController.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.media.TimedText;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView {

	private android.media.MediaPlayer player;
	/** What the listeners receive; wraps {@link #player}. */
	private MediaPlayer vitamioPlayer;
	private boolean prepared;
	/** Whether playback is wanted: starts once prepared, set by start(), cleared by pause(). */
	private boolean startWhenPrepared;
	private long seekWhenPrepared = -1;
	private float leftVolume = -1, rightVolume = -1;
	private SurfaceHolder surfaceHolder;
	private MediaController mediaController;

	private MediaPlayer.OnPreparedListener onPreparedListener;
	private MediaPlayer.OnCompletionListener onCompletionListener;
	private MediaPlayer.OnErrorListener onErrorListener;
	private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
	private MediaPlayer.OnInfoListener onInfoListener;
	private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
	private MediaPlayer.OnTimedTextListener onTimedTextListener;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(new SurfaceCallback());
	}

	/** Opens the file or URL and starts preparing it; a player opened earlier is released. */
	public void setVideoPath(String path) {
		release();
		startWhenPrepared = true;
		seekWhenPrepared = -1;
		player = new android.media.MediaPlayer();
		vitamioPlayer = new MediaPlayer(player);
		PlayerCallbacks callbacks = new PlayerCallbacks();
		player.setOnPreparedListener(callbacks);
		player.setOnCompletionListener(callbacks);
		player.setOnErrorListener(callbacks);
		player.setOnBufferingUpdateListener(callbacks);
		player.setOnInfoListener(callbacks);
		player.setOnSeekCompleteListener(callbacks);
		player.setOnTimedTextListener(callbacks);
		if (surfaceHolder != null) {
			player.setDisplay(surfaceHolder);
		}
		if (leftVolume >= 0) {
			player.setVolume(leftVolume, rightVolume);
		}
		try {
			player.setDataSource(path);
			player.prepareAsync();
		} catch (IOException | IllegalArgumentException | IllegalStateException e) {
			// Reported like a playback error, after the caller has set its listeners.
			final android.media.MediaPlayer failed = player;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (player == failed) {
						onPlayerError(android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
					}
				}
			});
		}
	}

	/** The platform player chooses its own quality; kept for the callers. */
	public void setVideoQuality(int quality) {
	}

	/** The platform player manages its own buffer; kept for the callers. */
	public void setBufferSize(int bytes) {
	}

	public void setVolume(float left, float right) {
		leftVolume = left;
		rightVolume = right;
		if (player != null) {
			player.setVolume(left, right);
		}
	}

	public void setMediaController(MediaController controller) {
		if (mediaController != null) {
			mediaController.hide();
		}
		mediaController = controller;
		if (controller != null) {
			controller.attach(this);
		}
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		onCompletionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		onErrorListener = l;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		onBufferingUpdateListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		onInfoListener = l;
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
		onSeekCompleteListener = l;
	}

	public void setOnTimedTextListener(MediaPlayer.OnTimedTextListener l) {
		onTimedTextListener = l;
	}

	public void start() {
		startWhenPrepared = true;
		if (prepared) {
			player.start();
		}
	}

	public void pause() {
		startWhenPrepared = false;
		if (prepared && player.isPlaying()) {
			player.pause();
		}
	}

	public boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	/** Position in ms; 0 until prepared. */
	public long getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	/** Duration in ms; -1 until prepared. */
	public long getDuration() {
		return prepared ? player.getDuration() : -1;
	}

	/** Seeks to ms; before the player is prepared, the seek is made once it is. */
	public void seekTo(long msec) {
		if (prepared) {
			player.seekTo((int) msec);
		} else {
			seekWhenPrepared = msec;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && prepared && mediaController != null) {
			mediaController.toggle();
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mediaController != null) {
			mediaController.hide();
		}
		release();
		super.onDetachedFromWindow();
	}

	private void release() {
		if (player != null) {
			player.release();
			player = null;
			vitamioPlayer = null;
		}
		prepared = false;
	}

	/** Error state: the app's error listener first; unless it handled the error, completion. */
	private boolean onPlayerError(int what, int extra) {
		prepared = false;
		startWhenPrepared = false;
		MediaPlayer mp = vitamioPlayer;
		boolean handled = onErrorListener != null && onErrorListener.onError(mp, what, extra);
		// Here completion follows at once; Vitamio's VideoView first shows an error dialog and
		// completes once it is dismissed.
		if (!handled && onCompletionListener != null) {
			onCompletionListener.onCompletion(mp);
		}
		return true;
	}

	private class SurfaceCallback implements SurfaceHolder.Callback {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			surfaceHolder = holder;
			if (player != null) {
				player.setDisplay(holder);
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			surfaceHolder = null;
			if (player != null) {
				// The player is kept and plays on without picture; Vitamio's VideoView releases it
				// when the surface is destroyed.
				player.setDisplay(null);
			}
		}
	}

	/** Hands the platform player's callbacks on to the app's listeners. */
	private class PlayerCallbacks implements android.media.MediaPlayer.OnPreparedListener,
			android.media.MediaPlayer.OnCompletionListener, android.media.MediaPlayer.OnErrorListener,
			android.media.MediaPlayer.OnBufferingUpdateListener, android.media.MediaPlayer.OnInfoListener,
			android.media.MediaPlayer.OnSeekCompleteListener, android.media.MediaPlayer.OnTimedTextListener {

		@Override
		public void onPrepared(android.media.MediaPlayer mp) {
			prepared = true;
			if (seekWhenPrepared >= 0) {
				mp.seekTo((int) seekWhenPrepared);
				seekWhenPrepared = -1;
			}
			if (onPreparedListener != null) {
				onPreparedListener.onPrepared(vitamioPlayer);
			}
			if (startWhenPrepared) {
				mp.start();
			}
		}

		@Override
		public void onCompletion(android.media.MediaPlayer mp) {
			startWhenPrepared = false;
			if (onCompletionListener != null) {
				onCompletionListener.onCompletion(vitamioPlayer);
			}
		}

		@Override
		public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
			return onPlayerError(what, extra);
		}

		@Override
		public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
			if (onBufferingUpdateListener != null) {
				onBufferingUpdateListener.onBufferingUpdate(vitamioPlayer, percent);
			}
		}

		@Override
		public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
			return onInfoListener != null && onInfoListener.onInfo(vitamioPlayer, what, extra);
		}

		@Override
		public void onSeekComplete(android.media.MediaPlayer mp) {
			if (onSeekCompleteListener != null) {
				onSeekCompleteListener.onSeekComplete(vitamioPlayer);
			}
		}

		@Override
		public void onTimedText(android.media.MediaPlayer mp, TimedText text) {
			if (onTimedTextListener != null) {
				onTimedTextListener.onTimedText(text != null ? text.getText() : null);
			}
		}
	}
}
