package com.bratenor.zhuiju.activity.player2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * The surface the player draws on. It reports its surface lifecycle to one listener and sizes
 * itself for the chosen video mode.
 */
public class VideoView extends SurfaceView {

	/** 原始大小 */
	public static final int VIDEO_LAYOUT_ORIGIN = 0;
	/** 等比缩放至全屏可见 */
	public static final int VIDEO_LAYOUT_SCALE = 1;
	/** 拉伸铺满 */
	public static final int VIDEO_LAYOUT_STRETCH = 2;
	/** 等比放大铺满，超出部分裁掉 */
	public static final int VIDEO_LAYOUT_ZOOM = 3;
	/** 手势自由缩放 */
	public static final int VIDEO_LAYOUT_FREE = 4;

	public interface SurfaceEventListener {
		void onSurfaceCreated(SurfaceHolder holder);

		void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

		void onSurfaceDestroyed(SurfaceHolder holder);
	}

	/**
	 * One listener only; initialize replaces any earlier one.
	 */
	SurfaceEventListener mListener;
	SurfaceHolder mSurfaceHolder;

	public VideoView(Context context) {
		super(context);
		init();
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		getHolder().addCallback(new VideoViewSurfaceCallback(this));
	}

	public void initialize(SurfaceEventListener listener) {
		mListener = listener;
	}

	/**
	 * Sizes the view inside its parent. Modes 0 to 3 are the VIDEO_LAYOUT_* constants; mode 4 scales
	 * the fitted size by userScale. A 1280x720 video in a 1920x1200 parent is 1920x1080 when scaled,
	 * 1920x1200 when stretched and 2133x1200 when zoomed.
	 */
	public void setVideoLayout(int mode, float userScale, int videoWidth, int videoHeight) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		android.view.View parent = (android.view.View) getParent();
		// Does nothing before the view has layout params, is attached, or knows the video size;
		// call again once they exist.
		if (lp == null || parent == null || videoWidth <= 0 || videoHeight <= 0) {
			return;
		}
		int parentWidth = parent.getWidth();
		int parentHeight = parent.getHeight();
		// A parent that has not been laid out yet reports 0.
		if (parentWidth <= 0 || parentHeight <= 0) {
			return;
		}
		float videoRatio = (float) videoWidth / videoHeight;
		float parentRatio = (float) parentWidth / parentHeight;
		int width;
		int height;
		switch (mode) {
		case VIDEO_LAYOUT_ORIGIN:
			// Only shrinks: 640x360 in 1920x1200 stays 640x360, and larger videos are fitted as in
			// the scale mode.
			if (videoWidth <= parentWidth && videoHeight <= parentHeight) {
				width = videoWidth;
				height = videoHeight;
			} else if (parentRatio > videoRatio) {
				height = parentHeight;
				width = (int) (height * videoRatio);
			} else {
				width = parentWidth;
				height = (int) (width / videoRatio);
			}
			break;
		case VIDEO_LAYOUT_STRETCH:
			width = parentWidth;
			height = parentHeight;
			break;
		case VIDEO_LAYOUT_ZOOM:
			// The reverse of the scale branch, so the view covers the parent and spills over on
			// one side: 1280x720 in 1920x1200 gives 2133x1200.
			if (parentRatio > videoRatio) {
				width = parentWidth;
				height = (int) (width / videoRatio);
			} else {
				height = parentHeight;
				width = (int) (height * videoRatio);
			}
			break;
		case VIDEO_LAYOUT_SCALE:
		case VIDEO_LAYOUT_FREE:
		// Unknown modes are laid out like the scale mode.
		default:
			if (parentRatio > videoRatio) {
				height = parentHeight;
				width = (int) (height * videoRatio);
			} else {
				width = parentWidth;
				height = (int) (width / videoRatio);
			}
			if (mode == VIDEO_LAYOUT_FREE) {
				// userScale is applied with no bounds: 1.5 on 1920x1080 gives 2880x1620.
				width = (int) (width * userScale);
				height = (int) (height * userScale);
			}
			break;
		}
		lp.width = width;
		lp.height = height;
		setLayoutParams(lp);
		// The buffer stays at the video's resolution, and the view size only scales it.
		getHolder().setFixedSize(videoWidth, videoHeight);
	}
}
