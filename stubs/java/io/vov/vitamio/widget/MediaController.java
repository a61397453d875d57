/*
 * Stand-in for Vitamio's io.vov.vitamio.widget.MediaController, with only the members this app
 * uses. A FrameLayout holding the controls, shown in a PopupWindow over the bottom of the
 * VideoView it is attached to (VideoView.setMediaController); a touch on the video shows it, and it
 * hides again 3 s after the last use. makeControllerView() fills it: by default with the app's
 * layout named "mediacontroller" (looked up by name, as this class has no R of its own); a subclass
 * may inflate another layout into it. The controls are found by id name, each optional:
 * mediacontroller_play_pause (play/pause, images mediacontroller_play / mediacontroller_pause when
 * present), mediacontroller_seekbar, mediacontroller_time_current, mediacontroller_time_total,
 * mediacontroller_file_name.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class MediaController extends FrameLayout {

	private static final int SHOW_TIMEOUT = 3000;
	private static final int SEEK_MAX = 1000;

	private VideoView videoView;
	private PopupWindow window;
	private boolean showing;
	private boolean dragging;
	private String fileName;
	private OutlineTextView infoView;

	private View playPauseButton;
	private SeekBar seekBar;
	private TextView currentTimeText;
	private TextView totalTimeText;
	private TextView fileNameText;

	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	private final Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			if (showing) {
				updateProgress();
				postDelayed(this, 1000);
			}
		}
	};

	public MediaController(Context context) {
		super(context);
	}

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Fills this controller with its controls and returns the controller view. */
	protected View makeControllerView() {
		int layout = getResources().getIdentifier("mediacontroller", "layout", getContext().getPackageName());
		if (layout == 0) {
			return this;
		}
		return LayoutInflater.from(getContext()).inflate(layout, this);
	}

	public void setFileName(String name) {
		fileName = name;
		if (fileNameText != null) {
			fileNameText.setText(name);
		}
	}

	/** The view that shows the seek target time while the seek bar is dragged. */
	public void setInfoView(OutlineTextView view) {
		infoView = view;
	}

	/** Called by VideoView.setMediaController. */
	void attach(VideoView view) {
		videoView = view;
		removeAllViews();
		makeControllerView();
		playPauseButton = findByName("mediacontroller_play_pause");
		seekBar = (SeekBar) findByName("mediacontroller_seekbar");
		currentTimeText = (TextView) findByName("mediacontroller_time_current");
		totalTimeText = (TextView) findByName("mediacontroller_time_total");
		fileNameText = (TextView) findByName("mediacontroller_file_name");
		if (playPauseButton != null) {
			playPauseButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (videoView.isPlaying()) {
						videoView.pause();
					} else {
						videoView.start();
					}
					updatePausePlay();
					show();
				}
			});
		}
		if (seekBar != null) {
			seekBar.setMax(SEEK_MAX);
			seekBar.setOnSeekBarChangeListener(new SeekListener());
		}
		if (fileNameText != null && fileName != null) {
			fileNameText.setText(fileName);
		}
		window = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** Shows the controller for 3 s, or hides it if it is showing. */
	void toggle() {
		if (showing) {
			hide();
		} else {
			show();
		}
	}

	void show() {
		if (videoView == null || videoView.getWindowToken() == null) {
			return;
		}
		if (!showing) {
			int[] location = new int[2];
			videoView.getLocationInWindow(location);
			measure(MeasureSpec.makeMeasureSpec(videoView.getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			window.setWidth(videoView.getWidth());
			window.showAtLocation(videoView, Gravity.NO_GRAVITY, location[0],
					location[1] + videoView.getHeight() - getMeasuredHeight());
			showing = true;
			post(progressRunnable);
		}
		updatePausePlay();
		removeCallbacks(hideRunnable);
		postDelayed(hideRunnable, SHOW_TIMEOUT);
	}

	void hide() {
		removeCallbacks(hideRunnable);
		removeCallbacks(progressRunnable);
		if (showing) {
			window.dismiss();
			showing = false;
		}
	}

	private View findByName(String name) {
		int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
		return id == 0 ? null : findViewById(id);
	}

	private void updatePausePlay() {
		if (playPauseButton instanceof ImageView) {
			String name = videoView.isPlaying() ? "mediacontroller_pause" : "mediacontroller_play";
			int image = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
			if (image != 0) {
				((ImageView) playPauseButton).setImageResource(image);
			}
		}
	}

	private void updateProgress() {
		if (dragging) {
			return;
		}
		long position = videoView.getCurrentPosition();
		long duration = videoView.getDuration();
		if (seekBar != null && duration > 0) {
			seekBar.setProgress((int) (SEEK_MAX * position / duration));
		}
		if (currentTimeText != null) {
			currentTimeText.setText(formatTime(position));
		}
		if (totalTimeText != null) {
			totalTimeText.setText(formatTime(Math.max(duration, 0)));
		}
	}

	private static String formatTime(long ms) {
		long seconds = ms / 1000;
		long hours = seconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
		}
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	private class SeekListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			dragging = true;
			removeCallbacks(hideRunnable);
		}

		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
			if (!fromUser) {
				return;
			}
			long target = videoView.getDuration() * progress / SEEK_MAX;
			String time = formatTime(Math.max(target, 0));
			if (currentTimeText != null) {
				currentTimeText.setText(time);
			}
			if (infoView != null) {
				infoView.setText(time);
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			dragging = false;
			long duration = videoView.getDuration();
			if (duration > 0) {
				videoView.seekTo(duration * bar.getProgress() / SEEK_MAX);
			}
			show();
		}
	}
}
