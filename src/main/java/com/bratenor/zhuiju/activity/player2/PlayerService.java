package com.bratenor.zhuiju.activity.player2;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.HashMap;

/**
 * Holds the media player of Player2Activity, which binds it. One episode URL is open at a time;
 * playback starts by itself once the player is prepared, at the position given to open.
 */
public class PlayerService extends Service {

	private static final String TAG = PlayerService.class.getSimpleName();

	/**
	 * Held only inside onPlayerPrepared, which moves on to STATE_PLAYING right after start.
	 */
	public static final int STATE_PREPARED = -1;
	public static final int STATE_PLAYING = 0;
	/** Paused because the surface went away; playback goes on when it comes back. */
	public static final int STATE_NEED_RESUME = 1;
	public static final int STATE_STOPPED = 2;
	/** Paused by a phone call; the user resumes it. */
	public static final int STATE_RINGING = 3;

	public interface HWRenderFailedListener {
		void onHWRenderFailed();
	}

	/**
	 * The player's events, delivered on the main thread.
	 */
	public interface VPlayerListener extends HWRenderFailedListener {
		void onPrepared();

		void onVideoSizeChanged(int width, int height);

		void onCompletion();

		void onError(int what, int extra);
	}

	public class LocalBinder extends Binder {
		public PlayerService getService() {
			return PlayerService.this;
		}
	}

	private final IBinder binder = new LocalBinder();

	HWRenderFailedListener hwRenderFailedListener;
	private VPlayerListener listener;

	private MediaPlayer mPlayer;
	/** Vitamio's view of mPlayer, through which hardware render failures arrive. */
	private io.vov.vitamio.MediaPlayer vPlayer;
	private SurfaceHolder surfaceHolder;
	private String url;
	private long startPosition;
	private boolean prepared;
	private int state = STATE_STOPPED;
	private int bufferPercent;

	private TelephonyManager telephonyManager;
	private PhoneStateListener phoneStateListener;

	@Override
	public void onCreate() {
		super.onCreate();
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneStateListener = new PhoneCallStateListener(this);
		// Undone in onDestroy; otherwise the telephony service keeps calling into a destroyed
		// service.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		release();
		super.onDestroy();
	}

	public void setVPlayerListener(VPlayerListener listener) {
		this.listener = listener;
		// Both fields hold the same object, so hardware render failures reach the same listener as
		// the other events.
		this.hwRenderFailedListener = listener;
	}

	/**
	 * Opens url, dropping any player open before. Once prepared, playback starts at
	 * startPosition ms (0 or less: from the start).
	 */
	public void open(String url, long startPosition) {
		// The old player goes first, so its callbacks cannot touch the new URL's state. This also
		// resets prepared and bufferPercent.
		release();
		this.url = url;
		this.startPosition = startPosition;
		mPlayer = new MediaPlayer();
		vPlayer = new io.vov.vitamio.MediaPlayer(mPlayer);
		vPlayer.setOnHWRenderFailedListener(new PlayerHwRenderFailListener(this));
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				onPlayerPrepared();
			}
		});
		mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				if (listener != null) {
					listener.onVideoSizeChanged(width, height);
				}
			}
		});
		mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// Kept until release. getBufferPercent does not check isPrepared.
				bufferPercent = percent;
			}
		});
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				state = STATE_STOPPED;
				if (listener != null) {
					listener.onCompletion();
				}
			}
		});
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.d(TAG, "onError what:" + what + " extra:" + extra);
				state = STATE_STOPPED;
				if (listener != null) {
					listener.onError(what, extra);
				}
				// Handled here, so the completion listener is not called after an error.
				return true;
			}
		});
		try {
			mPlayer.setDataSource(url);
			// A surface set before open is applied here. One set later goes through setDisplay.
			if (surfaceHolder != null) {
				mPlayer.setDisplay(surfaceHolder);
			}
			// Returns at once. Playback starts in onPlayerPrepared, and errors during preparation
			// come through onError, not the catch below.
			mPlayer.prepareAsync();
		} catch (Exception e) {
			Log.d(TAG, "open failed:" + url, e);
			state = STATE_STOPPED;
			if (listener != null) {
				listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	private void onPlayerPrepared() {
		prepared = true;
		state = STATE_PREPARED;
		if (startPosition > 0) {
			mPlayer.seekTo((int) startPosition);
		}
		mPlayer.start();
		state = STATE_PLAYING;
		if (listener != null) {
			listener.onPrepared();
		}
	}

	public boolean hasMediaPlayer() {
		return mPlayer != null;
	}

	public boolean isPrepared() {
		return mPlayer != null && prepared;
	}

	public boolean isPlaying() {
		return isPrepared() && mPlayer.isPlaying();
	}

	public void start() {
		if (isPrepared()) {
			mPlayer.start();
			state = STATE_PLAYING;
		}
	}

	/**
	 * The state is left as it is; setState records why playback paused, such as STATE_NEED_RESUME
	 * or STATE_RINGING.
	 */
	public void pause() {
		if (isPrepared()) {
			mPlayer.pause();
		}
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public void seekTo(long position) {
		if (isPrepared()) {
			mPlayer.seekTo((int) position);
		}
	}

	/**
	 * These getters return 0 until the player is prepared, including while it is preparing.
	 */
	public long getCurrentPosition() {
		return isPrepared() ? mPlayer.getCurrentPosition() : 0;
	}

	public long getDuration() {
		return isPrepared() ? mPlayer.getDuration() : 0;
	}

	public int getBufferPercent() {
		return bufferPercent;
	}

	public int getVideoWidth() {
		return isPrepared() ? mPlayer.getVideoWidth() : 0;
	}

	public int getVideoHeight() {
		return isPrepared() ? mPlayer.getVideoHeight() : 0;
	}

	/**
	 * The player draws on holder; the holder is also kept for players opened later.
	 */
	public void setDisplay(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (mPlayer != null) {
			mPlayer.setDisplay(holder);
		}
	}

	/**
	 * A player opened after this gets no display until setDisplay is called again.
	 */
	public void releaseSurface() {
		surfaceHolder = null;
		if (mPlayer != null) {
			mPlayer.setDisplay(null);
		}
	}

	/**
	 * The frame at the current position, read from the open URL, or null when none can be read.
	 */
	public Bitmap getCurrentFrame() {
		if (!isPrepared()) {
			return null;
		}
		// Opens the URL a second time with its own retriever, on the caller's thread; for a
		// network URL this can take a while.
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				// Network URLs need the overload with headers; the empty map adds none.
				retriever.setDataSource(url, new HashMap<String, String>());
			} else {
				retriever.setDataSource(url);
			}
			// The retriever takes microseconds.
			return retriever.getFrameAtTime(getCurrentPosition() * 1000L);
		} catch (RuntimeException e) {
			Log.d(TAG, "getCurrentFrame failed", e);
			return null;
		} finally {
			// Any exception from release is caught so it cannot replace the frame or null already
			// being returned.
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Safe to call again. It does not change state, so callers set it themselves.
	 */
	public void release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
			vPlayer = null;
		}
		prepared = false;
		bufferPercent = 0;
	}
}
