package com.bratenor.zhuiju.activity.player2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;
import com.bratenor.zhuiju.activity.follow.bean.db.PlayRecordBean;
import com.bratenor.zhuiju.activity.follow.bean.db.RecordDbUtil;
import com.bratenor.zhuiju.activity.player2.util.TextUtil;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.service.httpServer.WebService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 播放器：播放所给剧集列表中的一集（文件地址），上一集/下一集在列表内切换。
 * Started by VideoPlayUtils.startPlayer (extras EXTRA_PLAY_TYPE, EXTRA_PLAY_INDEX, EXTRA_VIDEOS) and
 * by CommonUtil.startPlayer (extra videobean). Playback waits for both the surface and the bound
 * PlayerService. Each episode that starts playing is reported to WebService by broadcast.
 */
public class Player2Activity extends BaseFragmentActivityUmeng implements
		MediaController.MediaPlayerControl, PlayerService.VPlayerListener {

	static final String TAG = Player2Activity.class.getSimpleName();

	private static final String SNAPSHOT_DIR = AppConstants.DIR_WXB_DOWNLOAD + "snapshot/";
	private static final float MIN_SCALE = 0.25f;
	private static final float MAX_SCALE = 4.0f;

	Handler handler = new Player2Handler(this);
	/** A play waits for the surface or the service. */
	boolean playPending;
	boolean surfaceCreated;
	PlayerService playerService;

	VideoView videoView;
	private MediaController mediaController;
	private final Player2ServiceConnection serviceConnection = new Player2ServiceConnection(this);
	private boolean serviceBound;

	/** 0 本地播放，1 在线播放，as WebService's record broadcast reads it. */
	private int playType;
	private ArrayList<VideoBean> videos;
	private int playIndex;
	private VideoBean video;

	private RecordDbUtil recordDbUtil;
	private int videoMode = VideoView.VIDEO_LAYOUT_SCALE;
	private float userScale = 1.0f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen stays on while this activity shows.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.v2_activity_video);

		if (!readIntent(getIntent())) {
			ToastUtil.showLong("视频信息不能为空");
			finish();
			// Returning here leaves mediaController, playerService and serviceBound unset, which
			// onDestroy checks for.
			return;
		}
		recordDbUtil = new RecordDbUtil(this);

		videoView = (VideoView) findViewById(R.id.videoview_vv);
		videoView.initialize(new Player2SurfaceListener(this));
		videoView.setOnSystemUiVisibilityChangeListener(new ActivityUiVisibilityListener(this));

		mediaController = new MediaController(this);
		mediaController.setMediaPlayer(this);
		mediaController.setFileName(video.getName());
		((ViewGroup) findViewById(R.id.root_cl)).addView(mediaController,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Pending until both the surface and the service have arrived; startPendingPlay checks
		// both, so their order does not matter.
		playPending = true;
		serviceBound = bindService(new Intent(this, PlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * The list and index come from EXTRA_VIDEOS and EXTRA_PLAY_INDEX; a videobean extra alone is a
	 * list of one. Returns false when neither names an episode.
	 */
	private boolean readIntent(Intent intent) {
		// Defaults to 0, local play, when the extra is missing.
		playType = intent.getIntExtra("EXTRA_PLAY_TYPE", 0);
		ArrayList<VideoBean> list = (ArrayList<VideoBean>) intent.getSerializableExtra("EXTRA_VIDEOS");
		int index = intent.getIntExtra("EXTRA_PLAY_INDEX", 0);
		// An out-of-range index falls back to the videobean extra.
		if (list == null || index < 0 || index >= list.size()) {
			VideoBean bean = (VideoBean) intent.getSerializableExtra("videobean");
			if (bean == null) {
				return false;
			}
			list = new ArrayList<VideoBean>();
			list.add(bean);
			index = 0;
		}
		videos = list;
		playIndex = index;
		video = videos.get(playIndex);
		return true;
	}

	/**
	 * VideoPlayUtils.startPlayer starts this screen twice, the second time through
	 * CommonUtil.startPlayer with only the videobean; that episode is played unless it is the
	 * current one.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		VideoBean bean = (VideoBean) intent.getSerializableExtra("videobean");
		// An intent naming no episode changes nothing.
		if (bean == null && !intent.hasExtra("EXTRA_VIDEOS")) {
			return;
		}
		// The episode already playing keeps playing instead of reopening.
		if (bean != null && video != null && bean.getPlayid() == video.getPlayid()
				&& bean.getVideoid() == video.getVideoid()) {
			return;
		}
		setIntent(intent);
		// Saved before readIntent replaces video, so the position is stored for the episode being
		// left.
		savePlayRecord();
		if (readIntent(intent)) {
			mediaController.setFileName(video.getName());
			openVideo();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		sendPlayerState(WebService.ACTION_UMENG_RESUME);
		// The player was released with the surface: the episode opens again when the surface is
		// created again, at the position saved on pause.
		if (playerService != null && !playerService.hasMediaPlayer()) {
			playPending = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		savePlayRecord();
	}

	@Override
	protected void onStop() {
		super.onStop();
		sendPlayerState(WebService.ACTION_UMENG_STOP);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		if (mediaController != null) {
			mediaController.release();
		}
		if (playerService != null) {
			// Cleared before release so no callback reaches this activity while it is destroyed.
			playerService.setVPlayerListener(null);
			playerService.release();
		}
		// Unbinds only after a successful bindService; unbinding a connection that is not bound
		// throws.
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		playerService = null;
		super.onDestroy();
	}

	private void sendPlayerState(String action) {
		Intent intent = new Intent(action);
		// Limited to this app's own receivers.
		intent.setPackage(getPackageName());
		intent.putExtra(WebService.EXTRA_CONTEXT, TAG);
		sendBroadcast(intent);
	}

	/**
	 * Tells WebService this episode is being watched, so it records the play and reports it to the
	 * box (video_watched).
	 */
	private void sendPlayRecord() {
		Intent intent = new Intent(WebService.ACTION_PLAYER_RECORD);
		intent.setPackage(getPackageName());
		intent.putExtra("EXTRA_PLAY_TYPE", playType);
		intent.putExtra("EXTRA_VIDEO", video);
		sendBroadcast(intent);
	}

	/**
	 * Runs from handler message 0; it waits until both the surface and the service are there.
	 */
	void startPendingPlay() {
		if (!playPending || !surfaceCreated || playerService == null) {
			return;
		}
		playPending = false;
		openVideo();
	}

	/**
	 * Opens the current episode's file address, at the position saved for it.
	 */
	private void openVideo() {
		if (playerService == null || !surfaceCreated) {
			// Opened later by startPendingPlay once the missing part arrives.
			playPending = true;
			return;
		}
		long position = 0;
		PlayRecordBean record = recordDbUtil.findPlayRecord(video.getPlayid(), video.getVideoid());
		// Resumes only from a saved position inside the episode. Example: 600,000 of 2,700,000
		// resumes at 600,000; a record at its duration, as onCompletion saves, starts from 0.
		if (record != null && record.getCurrentPosition() > 0
				&& (record.getDuration() <= 0 || record.getCurrentPosition() < record.getDuration())) {
			position = record.getCurrentPosition();
		}
		Log.d(TAG, "open " + video.getFile() + " at " + position);
		// The display is given before open so the video has a surface to draw on.
		playerService.setDisplay(videoView.mSurfaceHolder);
		playerService.open(video.getFile(), position);
	}

	/**
	 * 保存目前播放记录
	 */
	private void savePlayRecord() {
		// Before prepare the player has no meaningful position, and nothing is saved.
		if (playerService == null || !playerService.isPrepared() || video == null) {
			return;
		}
		long position = playerService.getCurrentPosition();
		long duration = playerService.getDuration();
		// Example: 900,000 of 2,700,000 ms gives 33; an unknown duration gives 0.
		int percent = duration > 0 ? (int) (position * 100 / duration) : 0;
		recordDbUtil.savePlayRecord(new PlayRecordBean(video.getPlayid(), video.getVideoid(), percent,
				position, duration, System.currentTimeMillis()));
	}

	private void playEpisode(int index) {
		// Saved before switchEpisode changes video, so the record belongs to the episode being
		// left.
		savePlayRecord();
		switchEpisode(index);
	}

	/**
	 * Does not save; onCompletion has already stored the finished episode at 100%.
	 */
	private void switchEpisode(int index) {
		playIndex = index;
		video = videos.get(playIndex);
		mediaController.setFileName(video.getName());
		openVideo();
	}

	/**
	 * Sizes the video view for the video mode and the player's video size.
	 */
	void updateVideoLayout() {
		if (playerService == null) {
			return;
		}
		// Without the service there is no video size, so the layout waits.
		videoView.setVideoLayout(videoMode, userScale, playerService.getVideoWidth(),
				playerService.getVideoHeight());
	}

	// PlayerService.VPlayerListener

	@Override
	public void onPrepared() {
		sendPlayRecord();
		updateVideoLayout();
		mediaController.show();
	}

	@Override
	public void onVideoSizeChanged(int width, int height) {
		updateVideoLayout();
	}

	/**
	 * The finished episode is saved as watched to its end; the next one in the list plays, and
	 * after the last one the screen closes.
	 */
	@Override
	public void onCompletion() {
		long duration = playerService.getDuration();
		// A position equal to the duration makes openVideo start this episode from 0 next time.
		recordDbUtil.savePlayRecord(new PlayRecordBean(video.getPlayid(), video.getVideoid(), 100,
				duration, duration, System.currentTimeMillis()));
		if (playIndex + 1 < videos.size()) {
			switchEpisode(playIndex + 1);
		} else {
			finish();
		}
	}

	@Override
	public void onError(int what, int extra) {
		ToastUtil.showShort("视频播放失败");
		finish();
	}

	/**
	 * The episode opens again where it was.
	 */
	@Override
	public void onHWRenderFailed() {
		Log.d(TAG, "onHWRenderFailed");
		// The position is saved first so openVideo reopens at it.
		savePlayRecord();
		openVideo();
	}

	// MediaController.MediaPlayerControl

	@Override
	public void start() {
		if (playerService != null) {
			playerService.start();
		}
	}

	@Override
	public void pause() {
		if (playerService != null) {
			playerService.pause();
		}
	}

	@Override
	public long getDuration() {
		return playerService != null ? playerService.getDuration() : 0;
	}

	@Override
	public long getCurrentPosition() {
		return playerService != null ? playerService.getCurrentPosition() : 0;
	}

	@Override
	public void seekTo(long pos) {
		if (playerService != null) {
			playerService.seekTo(pos);
		}
	}

	@Override
	public boolean isPlaying() {
		return playerService != null && playerService.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return playerService != null ? playerService.getBufferPercent() : 0;
	}

	/**
	 * Any mode but the free scale (4) drops the gesture scale.
	 */
	@Override
	public void setVideoMode(int mode) {
		videoMode = mode;
		// Leaving the free scale mode resets the gesture scale; the free mode keeps it.
		if (mode != VideoView.VIDEO_LAYOUT_FREE) {
			userScale = 1.0f;
		}
		updateVideoLayout();
	}

	/**
	 * The scale is kept between 0.25 and 4.
	 */
	@Override
	public float scale(float scaleFactor) {
		// Example: 1.0 times 0.2 gives 0.2, kept at 0.25.
		userScale *= scaleFactor;
		if (userScale < MIN_SCALE) {
			userScale = MIN_SCALE;
		} else if (userScale > MAX_SCALE) {
			userScale = MAX_SCALE;
		}
		updateVideoLayout();
		return userScale;
	}

	/**
	 * 截图：保存当前画面到 WXBDownLoad/snapshot/ 下，文件名为当前时间。
	 */
	@Override
	public void snapshot() {
		Bitmap frame = playerService != null ? playerService.getCurrentFrame() : null;
		// No service or no frame ends with a failure message and no file.
		if (frame == null) {
			ToastUtil.showShort("截图失败");
			return;
		}
		File dir = new File(SNAPSHOT_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, TextUtil.currentFileTimestamp() + ".jpg");
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
			ToastUtil.showShort("截图已保存到" + file.getPath());
		} catch (IOException e) {
			Log.d(TAG, "snapshot failed", e);
			ToastUtil.showShort("截图失败");
		} finally {
			// The stream is closed on success and failure alike.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A play that has reached the end but is not reported finished is handled as finished.
	 */
	@Override
	public void notifyCompletion() {
		long duration = getDuration();
		// All three must hold: a known duration, stopped, and the position at or past the end.
		if (duration > 0 && !isPlaying() && getCurrentPosition() >= duration) {
			onCompletion();
		}
	}

	@Override
	public long onCurrentTimeClick() {
		// -1 until prepared, so the controller shows nothing.
		return playerService != null && playerService.isPrepared() ? getCurrentPosition() : -1;
	}

	@Override
	public long onDurationClick() {
		return playerService != null && playerService.isPrepared() ? getDuration() : -1;
	}

	/**
	 * 上一集
	 */
	@Override
	public void performAction() {
		if (playIndex > 0) {
			playEpisode(playIndex - 1);
		} else {
			ToastUtil.showShort("已经是第一集");
		}
	}

	/**
	 * 从头重新播放当前这一集
	 */
	@Override
	public void performCommand() {
		// The seek comes before start, so playback restarts from the beginning even when paused.
		seekTo(0);
		start();
	}

	/**
	 * 下一集
	 */
	@Override
	public void play() {
		if (playIndex + 1 < videos.size()) {
			playEpisode(playIndex + 1);
		} else {
			ToastUtil.showShort("已经是最后一集");
		}
	}
}
