/*
 * Turns raw touch events on the player into gesture callbacks. handleTouch offers each event first
 * to a tap detector, then, with two or more pointers, to a scale detector, then to a scroll
 * detector, and stops at the first one that consumes it. The first scroll event of a drag picks a
 * mode from where the drag started and its direction, and later scroll events go to the volume,
 * brightness or seek callback. An up event that no detector consumes commits the seek and resets
 * the mode. Nothing is handled until setCallback supplies a callback.
 */
package com.bratenor.zhuiju.activity.player2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class PlayerGestureHandler {

    /**
     * Mode values used in gestureMode; the horizontal seek mode, 3, has no named constant.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_VOLUME = 1;
    public static final int MODE_BRIGHTNESS = 2;

	/**
	 * Receives the gestures this handler recognises; volume and brightness deltas are fractions of
	 * the screen height, and the scale state is 0 at begin, 1 for each step and 2 at end.
	 */
	public interface GestureCallback {
		void onGestureStart();
		void onSeekCommit(int gestureMode);
		void onVolumeChange(float deltaPercentage);
        void onBrightnessChange(float deltaPercentage);
        void onSeekScroll(float distanceX);
		void onSingleTap();
		void onDoubleTap2();
		void onPauseResumeRequest();
		void onScaleChange(float scale, int state);
	}
	
	private Activity activity;

	private GestureCallback callback;
	private GestureDetectorCompat scrollDetector;
	private GestureDetectorCompat tapDetector;
	private ScaleGestureDetector scaleDetector;
	/**
	 * When false, scroll, double-tap and scale callbacks are suppressed, but single taps and the
	 * seek commit on up still reach the callback.
	 */
	private boolean gesturesEnabled;

	/**
	 * Scroll events seen since the last up: the first one picks gestureMode, and only later ones
	 * act on it.
	 */
	private int scrollCount = 0;
	/**
	 * 0 means no mode, 1 volume, 2 brightness and 3 seek; reset by each up that reaches the action
	 * check in handleTouch.
	 */
	private int gestureMode = 0;

	public PlayerGestureHandler(Activity activity) {
        this.activity = activity;
        scrollDetector  = new GestureDetectorCompat(this.activity, new ScrollGestureListener());
        tapDetector     = new GestureDetectorCompat(this.activity, new TapGestureListener());
        scaleDetector   = new ScaleGestureDetector(this.activity, new ScaleListener());
    }



	public boolean handleTouch(MotionEvent event) {
	    // Without a callback no detector sees the event, so their internal state does not advance.
	    if (callback == null)
	        return false;

	    // Every event goes to the tap detector first, and when it reports the event handled, the
	    // scale and scroll detectors never receive it.
	    if (tapDetector.onTouchEvent(event))
	        return true;

	    // try scale
	    if (event.getPointerCount() > 1) {
	    	// Exceptions from the scale detector are printed and swallowed, and the event goes on
	    	// to the scroll detector.
	    	try {
				if (scaleDetector != null && scaleDetector.onTouchEvent(event)) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }

	    // onScroll always returns false, so scroll events fall through to the action check below.
	    if (scrollDetector.onTouchEvent(event))
	        return true;


	    // The up commits the seek with the mode chosen during the drag and resets the mode and
	    // counter so the next drag chooses afresh; an up consumed by an earlier detector skips
	    // this.
	    switch (event.getAction() & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_UP:
	            callback.onSeekCommit(gestureMode);
	            gestureMode = 0;
				scrollCount = 0;
	        	break;
	    }

	    return false;
	}

	public void setCallback(GestureCallback callback, boolean gesturesEnabled) {
		this.callback = callback;
		this.gesturesEnabled = gesturesEnabled;
	}



	private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Set on each down so that the first scroll of the following drag calls onGestureStart
		 * once.
		 */
		private boolean firstScroll = false;

	    @Override 
	    public boolean onDown(MotionEvent event) { 
	        firstScroll = true;
	        return super.onDown(event);
	    }

	    @Override 
	    public boolean onScroll(MotionEvent down, MotionEvent evnet, float distanceX, float distanceY) {
	        if (callback == null || !gesturesEnabled || down == null || evnet == null) {
	            return super.onScroll(down, evnet, distanceX, distanceY);
	        }

	        // onGestureStart runs before any mode-specific callback, so the callback's starting
	        // values are in place.
	        if (firstScroll) {
	            callback.onGestureStart();
	            firstScroll = false;
	        }
                
                Log.d("CommonGestures", "distanceX = " + distanceX);
                Log.d("CommonGestures", "distanceY = " + distanceY);
	            
	        // x and y come from the down event, so the side of the screen depends on where the
	        // drag started, while rawY follows the current finger position.
	        float x = down.getX();
	        float y = down.getY();
	        int rawY = (int) evnet.getRawY();

			Display screen = activity.getWindowManager().getDefaultDisplay();
			Point size = new Point();
			screen.getSize(size);
			int screen_x = size.x;
			int screen_y = size.y;
	        // Example: on a 1080-pixel-wide screen, a mostly vertical drag starting beyond x = 648
	        // selects volume, one starting below x = 432 selects nothing, and any mostly
	        // horizontal first movement selects seek.
	        if (scrollCount == 0)
	        {
					// adjusting the volume 根据滑动的位置和方向调整音量
					if ((x > 3.0 * screen_x / 5.0)
							&& Math.abs(distanceY) > Math.abs(distanceX)) {
                        gestureMode = MODE_VOLUME;
					} 
					else if ((x < 2.0 * screen_x / 5.0)
							&& Math.abs(distanceY) > Math.abs(distanceX)) {
						// vertical scroll on the left side selects no mode
					} 
					// 调岸进度
					else if (Math.abs(distanceX) > Math.abs(distanceY)) {
						gestureMode = 3;
					}
	        }
	        else
	        {
				// adjusting the volume 根据滑动的位置和方向调整音量
				if (gestureMode == MODE_VOLUME) {
		            // The delta is the down's y minus the current raw y, divided by the screen
		            // height, so dragging upward gives a positive fraction measured from the
		            // drag's start; a 480-pixel rise on a 1920-pixel screen gives 0.25.
		            callback.onVolumeChange((y - rawY) / screen_y);
					// adjusting the brightness 根据滑动的位置和方向调整亮度
				} else if (gestureMode == MODE_BRIGHTNESS) {
		            callback.onBrightnessChange((y - rawY) / screen_y);
					// 调岸进度
				} else if (gestureMode == 3) {
	                callback.onSeekScroll(distanceX);
				}
	        }
            ++scrollCount;
            
            Log.d("CommonGestures", "flag = " + gestureMode);
            Log.d("CommonGestures", "number = " + scrollCount);

			// Returning false leaves the event unconsumed, so handleTouch goes on to its action
			// check.
			return false;

	    }

	    @Override
	    public boolean onDoubleTap(MotionEvent e) {
	    	// Double taps seen by the scroll detector reach the callback only when gestures are
	    	// enabled.
	    	if (callback != null && gesturesEnabled)
	    		callback.onDoubleTap2();
	    	return super.onDoubleTap(e);
	    }
	}
	
	@SuppressLint("NewApi")
	private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Each step passes the detector's scale factor since the previous step, with state 1.
			if (callback != null && gesturesEnabled) {
				callback.onScaleChange(detector.getScaleFactor(), 1);
			}
			// Returning true marks the factor as consumed, so the next factor is measured from
			// this step.
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			if (callback != null && gesturesEnabled) {
				callback.onScaleChange(0, 2);	
			}
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			if (callback != null && gesturesEnabled) {
				callback.onScaleChange(0, 0);
			}
			// Returning true from begin lets the detector go on to deliver scale steps.
			return true;
		}
	}

	private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

	    @Override 
	    public boolean onSingleTapConfirmed(MotionEvent event) {
            // Single taps are delivered even when gestures are disabled.
            if (callback != null) {
                callback.onSingleTap();
            }
	        return true;
	    }

	    @Override
        public void onLongPress(MotionEvent event) {
        }
	}
	
	
}
