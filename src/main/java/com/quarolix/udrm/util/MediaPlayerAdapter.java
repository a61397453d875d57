/*
 * Wraps an Android MediaPlayer behind integer state codes. open resets the player, attaches one
 * listener of each kind and starts asynchronous preparation. From then on, the listener classes
 * write the package-private fields state, bufferPercent, buffering and notSeekable directly.
 * setDisplay must come before open, and setPendingSeek before preparation ends, for either to take
 * effect. getState, getBufferPercent and the position methods derive their results from those
 * fields.
 */
package com.quarolix.udrm.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

public class MediaPlayerAdapter {
	
	public static final int STATE_IDLE = 0;
	public static final int STATE_PREPARING = 1;
	public static final int STATE_BUFFERING = 2;
	public static final int STATE_PLAYING = 3;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_STOPPED = 5;
	public static final int STATE_COMPLETED = 6;
	public static final int STATE_ERROR = 7;
	public static final int STATE_FAILED = 8;
	
	private static final String LOG_TAG = "Demo||LibMediaPlayer";

	SurfaceHolder surfaceHolder;
	int bufferPercent;
	boolean notSeekable = false;
	boolean buffering = false;
	int state;
	/**
	 * Milliseconds to seek to once preparation completes. 0 means none, and PreparedListener sets
	 * it back to 0 after use.
	 */
	long pendingSeekTime = 0;
	MediaPlayer player;
	
	public MediaPlayerAdapter () {
		player = new MediaPlayer();
		state = STATE_IDLE;
	}
	
	public void setDisplay(SurfaceHolder mSurfaceHolder) {
		surfaceHolder = mSurfaceHolder;
	}
	public void open(String deviceId, String clientSerialNumber,
			String productType, String serverPublicKey, String url,
			String netprofile, int mode) {
		try {
			notSeekable = false;
			state = STATE_IDLE;
			// reset returns the player to idle, so open works again after playback, stop or an
			// error.
			player.reset();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			setBufferingListener();
			setErrorListener();
			setVideoSizeListener();
			setSeekListener();
			setCompletionListener();
			setPreparedListener();
			setInfoListener();
			// Set before setDataSource because onPrepared starts playback only from PREPARING.
			state = STATE_PREPARING;
			player.setDataSource(url);
			player.setDisplay(surfaceHolder);
			player.prepareAsync();
		} catch (Exception e) {
			// Any failure while configuring, a bad url included, sets FAILED instead of throwing
			// to the caller.
			state = STATE_FAILED;
			e.printStackTrace();
		}
	}
	public void togglePause() {
		// Only PLAYING and PAUSED toggle; any other state leaves the player untouched.
		if (state == STATE_PLAYING) {
			player.pause();
			state = STATE_PAUSED;
			bufferPercent = 100;
		} else if (state == STATE_PAUSED) {
			player.start();
			state = STATE_PLAYING;
			bufferPercent = 100;
		}
	}
	
	public void stop() {
		player.stop();
		player.reset();
		state = STATE_STOPPED;
		bufferPercent = 0;
		buffering = false;
	}

	public int getState() {
		// Example: while PLAYING, a BUFFERING_START info event makes this return BUFFERING until
		// BUFFERING_END arrives.
		if (state == STATE_PLAYING && buffering) {
			return STATE_BUFFERING;
		}
		return state;
	}
	
	public long getCurrentPosition () {
		// A stream reported not seekable shows position 0 and duration 0, and seekTo ignores it.
		if (notSeekable) {
			return 0;
		}
		return player.getCurrentPosition();
	}
	
	public long getDuration () {
		if (notSeekable) {
			return 0;
		}
		return player.getDuration();
	}
	
	public void seekTo (long msec) {
		if (!notSeekable) {
			// The cast to int keeps only the low 32 bits, so values above Integer.MAX_VALUE
			// milliseconds wrap.
			player.seekTo((int) msec);
		}
	}

	public void setBufferingListener() {
		player.setOnBufferingUpdateListener(new BufferingListener(this));
	}
	
	public void setErrorListener() {
		player.setOnErrorListener(new ErrorListener(this));
	}

	public void setVideoSizeListener() {
		player.setOnVideoSizeChangedListener(new VideoSizeListener(this));
	}
	
	public void setSeekListener() {
		player.setOnSeekCompleteListener(new SeekListener(this));
	}
	
	public void setCompletionListener() {
		player.setOnCompletionListener(new CompletionListener(this));
	}
	
	public void setPreparedListener() {
		player.setOnPreparedListener(new PreparedListener(this));
	}

	public void setInfoListener() {
		player.setOnInfoListener(new InfoListener(this));
	}
	
	public int getVideoWidth() {
		return player.getVideoWidth();
	}
	
	public int getVideoHeight() {
		return player.getVideoHeight();
	}
	
	public int setPendingSeek(long msec) {
		pendingSeekTime = msec;
		return 0;
	}
	
	public int getBufferPercent() {
		// Reads the raw state field rather than getState, so a playing adapter reports 100 even
		// while buffering.
		if (state == STATE_PLAYING) {
			return 100;
		} else if (state == STATE_BUFFERING) {
			return bufferPercent;
		}
		return 0;
	}
}
