package com.bratenor.zhuiju.activity.player2;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.player2.util.TextUtil;

/**
 * 播放控制层：顶部标题和返回、左侧锁屏、底部播放控制和进度，以及亮度、音量、进度的手势。
 * The views come from v2_mediacontroller, inflated into this layout.
 */
public class MediaController extends FrameLayout {

	/**
	 * What the controller needs from the player. Positions and durations are in ms.
	 */
	public interface MediaPlayerControl {
		void start();

		void pause();

		long getDuration();

		long getCurrentPosition();

		void seekTo(long pos);

		boolean isPlaying();

		int getBufferPercentage();

		void setVideoMode(int mode);

		/** Multiplies the current free scale by scaleFactor and returns the new scale. */
		float scale(float scaleFactor);

		void snapshot();

		void notifyCompletion();

		/** The position to show, or a negative value for nothing to show. */
		long onCurrentTimeClick();

		/** The time to show, or a negative value for nothing to show. */
		long onDurationClick();

		void performAction();

		void performCommand();

		void play();
	}

	static final int MSG_FADE_OUT = 1;
	static final int MSG_SHOW_PROGRESS = 2;
	static final int MSG_HIDE_SYSTEM_UI = 3;
	static final int MSG_HIDE_OPERATION_INFO = 4;
	static final int MSG_HIDE_OPERATION_VOLUME = 6;

	private static final int DEFAULT_TIME_OUT = 3000;
	private static final long FADE_DURATION = 300L;

	Activity mContext;
	MediaPlayerControl mPlayer;
	Handler mHandler;
	AudioManager mAM;

	float mBrightness;
	int mVolume;
	int mMaxVolume;
	long mDuration;
	long seekTime;
	int mVideoMode = VideoView.VIDEO_LAYOUT_SCALE;

	boolean mShowing;
	boolean mDragging;
	boolean mScreenLocked;

	private PlayerGestureHandler mGestures;
	private PlayerGestureHandler.GestureCallback mGestureCallback;

	View ctr_rl;
	private View ctr_infos_ll;
	private View ctr_bottom_ll;
	private ImageButton ctr_lock_ib;
	private ImageButton ctr_pause_ib;
	ImageButton ctr_scale_ib;
	ImageButton ctr_snapshot_ib;
	private TextView ctr_videoname_tv;
	TextView ctr_current_time_tv;
	private TextView ctr_total_time_tv;
	SeekBar ctr_progress_sb;
	TextView opt_info_tv;
	View opt_volume_fl;
	VolumeProgressView player_volume_progress;

	/**
	 * context must be the activity that shows the controller: its window takes the brightness and
	 * full-screen changes, and the back button finishes it.
	 */
	public MediaController(Context context) {
		super(context);
		mContext = (Activity) context;
		mHandler = new MediaControllerHandler(this);
		mAM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		mMaxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		mGestures = new PlayerGestureHandler(mContext);
		mGestureCallback = new MediaControllerGestureHandler(this);
		// true turns on all gestures; lock(true) passes false to leave only the single tap.
		mGestures.setCallback(mGestureCallback, true);

		LayoutInflater.from(context).inflate(R.layout.v2_mediacontroller, this);
		initControllerView();

		setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
	}

	private void initControllerView() {
		ctr_rl = findViewById(R.id.ctr_rl);
		ctr_infos_ll = findViewById(R.id.ctr_infos_ll);
		ctr_bottom_ll = findViewById(R.id.ctr_bottom_ll);
		ctr_videoname_tv = (TextView) findViewById(R.id.ctr_videoname_tv);
		opt_info_tv = (TextView) findViewById(R.id.opt_info_tv);
		opt_volume_fl = findViewById(R.id.opt_volume_fl);
		player_volume_progress = (VolumeProgressView) findViewById(R.id.player_volume_progress);

		findViewById(R.id.ctr_back_ib).setOnClickListener(new FinishClickListener(this));

		ctr_lock_ib = (ImageButton) findViewById(R.id.ctr_lock_ib);
		ctr_lock_ib.setOnClickListener(new LockClickListener(this));
		// The lock button also takes touches on a left-middle strip of the controls, a larger
		// target than the button itself.
		ExpandedTouchDelegate.attach(ctr_rl, ctr_lock_ib, new RectF(0f, 0.3f, 0.15f, 0.7f));

		ctr_pause_ib = (ImageButton) findViewById(R.id.ctr_pause_ib);
		ctr_pause_ib.setOnClickListener(new PauseResumeClickListener(this));
		findViewById(R.id.ctr_previous_ib).setOnClickListener(new PlayerActionClickListener(this));
		findViewById(R.id.ctr_next_ib).setOnClickListener(new PlayButtonListener(this));

		ctr_snapshot_ib = (ImageButton) findViewById(R.id.ctr_snapshot_ib);
		ctr_snapshot_ib.setOnClickListener(new SnapshotClickListener(this));
		ctr_scale_ib = (ImageButton) findViewById(R.id.ctr_scale_ib);
		ctr_scale_ib.setOnClickListener(new VideoModeClickListener(this));

		ctr_current_time_tv = (TextView) findViewById(R.id.ctr_current_time_tv);
		ctr_current_time_tv.setOnClickListener(new CurrentTimeClickListener(this));
		ctr_total_time_tv = (TextView) findViewById(R.id.ctr_total_time_tv);
		ctr_total_time_tv.setOnClickListener(new DurationClickListener(this));

		// The seek bar works in thousandths of the duration.
		ctr_progress_sb = (SeekBar) findViewById(R.id.ctr_progress_sb);
		ctr_progress_sb.setMax(1000);
		ctr_progress_sb.setOnSeekBarChangeListener(new SeekBarListener(this));

		setVideoModeImage();
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
	}

	public void setFileName(String name) {
		ctr_videoname_tv.setText(name);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestures.handleTouch(event);
		// Always consumed, so the rest of the gesture keeps coming here.
		return true;
	}

	public void show() {
		show(DEFAULT_TIME_OUT);
	}

	/**
	 * Shows the controls and hides them again after timeout ms; 0 keeps them up.
	 */
	public void show(int timeout) {
		if (!mShowing) {
			// Clearing a running fade first, because its end would hide the controls again.
			ctr_rl.clearAnimation();
			ctr_rl.setVisibility(View.VISIBLE);
			showButtons(true);
			// A pending hide of the navigation bar would otherwise hide it while the controls
			// show.
			mHandler.removeMessages(MSG_HIDE_SYSTEM_UI);
			setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			mShowing = true;
		}
		updatePausePlay();
		// Removing first keeps a single progress loop running.
		mHandler.removeMessages(MSG_SHOW_PROGRESS);
		mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);

		// Any earlier timed hide is cancelled, so show(0) also keeps controls that were about to
		// fade.
		mHandler.removeMessages(MSG_FADE_OUT);
		if (timeout != 0) {
			// timeout is in ms; the default 3000 hides the controls 3 s after the last show().
			mHandler.sendEmptyMessageDelayed(MSG_FADE_OUT, timeout);
		}
	}

	/**
	 * Fades the controls out; ControlsFadeOutListener removes them when the fade ends.
	 */
	public void hide() {
		if (mShowing) {
			// Stops the once-a-second progress loop while hidden.
			mHandler.removeMessages(MSG_SHOW_PROGRESS);
			mHandler.removeMessages(MSG_FADE_OUT);
			// Cleared before the fade starts, so a show() during the fade runs its full branch and
			// stops the fade.
			mShowing = false;
			Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
			fadeOut.setDuration(FADE_DURATION);
			fadeOut.setAnimationListener(new ControlsFadeOutListener(this));
			ctr_rl.startAnimation(fadeOut);
		}
	}

	/**
	 * The status bar shows together with the controls and hides with them.
	 */
	void showButtons(boolean showButtons) {
		Window window = mContext.getWindow();
		if (showButtons) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	void hideSystemUi() {
		setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
	}

	/**
	 * A locked screen shows only the lock button and takes no scroll, scale or double-tap
	 * gestures; a single tap still shows the controls.
	 */
	void lock(boolean toLock) {
		mScreenLocked = toLock;
		ctr_lock_ib.setImageResource(toLock ? R.drawable.mediacontroller_lock : R.drawable.mediacontroller_unlock);
		int visibility = toLock ? View.GONE : View.VISIBLE;
		ctr_infos_ll.setVisibility(visibility);
		ctr_bottom_ll.setVisibility(visibility);
		mGestures.setCallback(mGestureCallback, !toLock);
		setOperationInfo(toLock ? "屏幕已锁定" : "屏幕已解锁", 1000L);
	}

	void doPauseResume() {
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		} else {
			mPlayer.start();
		}
		updatePausePlay();
	}

	private void updatePausePlay() {
		// The null check lets this run before setMediaPlayer.
		ctr_pause_ib.setImageResource(mPlayer != null && mPlayer.isPlaying()
				? R.drawable.mediacontroller_pause : R.drawable.mediacontroller_play);
	}

	/**
	 * Updates the seek bar, its buffered part and both times; returns the position, or 0 while
	 * dragging.
	 */
	long setProgress() {
		// While dragging, the bar is left to the user and nothing is read from the player.
		if (mPlayer == null || mDragging) {
			return 0;
		}
		long position = mPlayer.getCurrentPosition();
		long duration = mPlayer.getDuration();
		// A duration of 0 or less, as before the player is ready, leaves the bar as it is and
		// avoids dividing by zero.
		if (duration > 0) {
			// Example: 90,000 ms of 3,600,000 ms gives 1000 * 90000 / 3600000 = 25; multiplying
			// first keeps the precision.
			ctr_progress_sb.setProgress((int) (1000L * position / duration));
		}
		// Buffer percent 0 to 100 times 10 fits the 0 to 1000 scale; 45% gives 450.
		ctr_progress_sb.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
		mDuration = duration;
		ctr_current_time_tv.setText(TextUtil.formatClock(position));
		ctr_total_time_tv.setText(TextUtil.formatClock(duration));
		return position;
	}

	/**
	 * Shows text in the middle of the screen for time ms.
	 */
	void setOperationInfo(String info, long time) {
		opt_info_tv.setText(info);
		opt_info_tv.setVisibility(View.VISIBLE);
		mHandler.removeMessages(MSG_HIDE_OPERATION_INFO);
		mHandler.sendEmptyMessageDelayed(MSG_HIDE_OPERATION_INFO, time);
	}

	/**
	 * Sets the music volume, kept between 0 and the maximum, and shows it on the volume bar.
	 */
	void setVolume(int volume) {
		// Example: with a maximum of 15, 20 is set as 15 and the bar shows full.
		if (volume > mMaxVolume) {
			volume = mMaxVolume;
		} else if (volume < 0) {
			volume = 0;
		}
		// Flags 0: no system volume panel is shown, since the controller draws its own bar.
		mAM.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		// The bar takes a fraction from 0 to 1.
		player_volume_progress.setProgress(volume * 1.0f / mMaxVolume);
	}

	/**
	 * Sets the window brightness, kept between 0.01 and 1.
	 */
	void setBrightness(float brightness) {
		// The floor keeps the value above 0, the darkest, and also above the negative values that
		// hand brightness back to the system.
		if (brightness > 1.0f) {
			brightness = 1.0f;
		} else if (brightness < 0.01f) {
			brightness = 0.01f;
		}
		Window window = mContext.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.screenBrightness = brightness;
		window.setAttributes(lp);
	}

	/**
	 * Shows the brightness, 0 to 1, as a percentage.
	 */
	void setBrightnessScale(float scale) {
		// Example: 0.456 is shown as 45%, the cast truncating.
		setOperationInfo("亮度 " + (int) (scale * 100) + "%", 500L);
	}

	/**
	 * Steps through the video modes 0 to 3. Past either end, recycle wraps round, otherwise the
	 * mode stays at that end. From the free scale mode 4, a larger step gives 0.
	 */
	void toggleVideoMode(boolean larger, boolean recycle) {
		if (larger) {
			mVideoMode++;
			// Relies on ORIGIN through ZOOM being consecutive numbers. Without recycle, a larger
			// step from 4 gives 3; a smaller step from 4 gives 3 either way.
			if (mVideoMode > VideoView.VIDEO_LAYOUT_ZOOM) {
				mVideoMode = recycle ? VideoView.VIDEO_LAYOUT_ORIGIN : VideoView.VIDEO_LAYOUT_ZOOM;
			}
		} else {
			mVideoMode--;
			if (mVideoMode < VideoView.VIDEO_LAYOUT_ORIGIN) {
				mVideoMode = recycle ? VideoView.VIDEO_LAYOUT_ZOOM : VideoView.VIDEO_LAYOUT_ORIGIN;
			}
		}
		setVideoModeImage();
		// mPlayer must be set before any mode change.
		mPlayer.setVideoMode(mVideoMode);
	}

	private void setVideoModeImage() {
		// The free scale mode keeps whatever image was shown.
		switch (mVideoMode) {
		case VideoView.VIDEO_LAYOUT_ORIGIN:
			ctr_scale_ib.setImageResource(R.drawable.mediacontroller_sreen_size_100);
			break;
		case VideoView.VIDEO_LAYOUT_SCALE:
			ctr_scale_ib.setImageResource(R.drawable.mediacontroller_screen_fit);
			break;
		case VideoView.VIDEO_LAYOUT_STRETCH:
			ctr_scale_ib.setImageResource(R.drawable.mediacontroller_screen_size);
			break;
		case VideoView.VIDEO_LAYOUT_ZOOM:
			ctr_scale_ib.setImageResource(R.drawable.mediacontroller_sreen_size_crop);
			break;
		default:
			break;
		}
	}

	/**
	 * Stops the timed work, for when the screen goes away.
	 */
	void release() {
		// Removes the progress loop and all pending hides, which would otherwise hold this view
		// through the handler.
		mHandler.removeCallbacksAndMessages(null);
	}
}
