/*
 * Turns gesture callbacks from PlayerGestureHandler into changes on a MediaController: brightness,
 * volume, seeking, scaling, showing or hiding the controls, and pause or resume. onGestureStart
 * snapshots the window brightness, stream volume and playback position. Later brightness, volume
 * and seek callbacks are computed as offsets from those snapshots. A seek adds up one-second steps
 * in seekSteps while scrolling and calls seekTo only when onSeekCommit arrives with mode 3.
 */
package com.bratenor.zhuiju.activity.player2;

import android.media.AudioManager;
import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.player2.util.TextUtil;

class MediaControllerGestureHandler implements PlayerGestureHandler.GestureCallback {
	final MediaController cObj;
	
	private long startPosition;
	/**
	 * Net number of one-second steps taken by the current horizontal scroll; reset to zero after a
	 * committed seek.
	 */
	private int seekSteps;
	
	MediaControllerGestureHandler(MediaController cobj){
		this.cObj = cobj;
		this.seekSteps = 0;
	}
	
	@Override
	public void onGestureStart() {
		cObj.mBrightness = cObj.mContext.getWindow().getAttributes().screenBrightness;

        cObj.mVolume = cObj.mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
        //计算当前音量占最大音量的百分比，设置到音量调整控件上
        cObj.player_volume_progress.setProgress(cObj.mVolume*1.0f/cObj.mMaxVolume);

		//get the initial play progress
		startPosition = cObj.mPlayer.getCurrentPosition();
		
		// A non-positive brightness, including the window's -1 meaning no override, starts from
		// 0.5; the second check then raises any value between 0 and 0.01 to 0.01.
		if (cObj.mBrightness <= 0.00f)
			cObj.mBrightness = 0.50f;
		if (cObj.mBrightness < 0.01f)
			cObj.mBrightness = 0.01f;

		if (cObj.mVolume < 0)
			cObj.mVolume = 0;
		
		if (startPosition < 0)
			startPosition = 0;
	}

	@Override
	public void onSeekCommit(int gestureMode) {
		// Only mode 3, the horizontal seek mode chosen by the gesture handler, commits; seekTime
		// holds the position last computed in onSeekScroll.
		if (gestureMode == 3) {
			seekSteps = 0;
			cObj.mPlayer.seekTo(cObj.seekTime);
		}

	}

	@Override
	public void onBrightnessChange(float deltaPercentage) {
		// The delta is added to the brightness captured at gesture start, not the current one, so
		// each call sets an absolute level for the whole drag; the applied value is then read back
		// from the window for the scale display.
		cObj.setBrightness(cObj.mBrightness+deltaPercentage);
		cObj.setBrightnessScale(cObj.mContext.getWindow().getAttributes().screenBrightness);
	}

	@Override
	public void onVolumeChange(float deltaPercentage) {
		if (cObj.opt_volume_fl.getVisibility() != View.VISIBLE)
			cObj.opt_volume_fl.setVisibility(View.VISIBLE);
        // Example: with a maximum of 15 and a starting volume of 5, a delta of 0.2 gives (int)3.0
        // + 5 = 8.
        int volume = (int)(cObj.mMaxVolume*deltaPercentage) + cObj.mVolume;
        cObj.setVolume(volume);
        // Message 6 is rescheduled on every change, so it fires 500 ms after the last volume
        // adjustment.
        cObj.mHandler.removeMessages(6);
        cObj.mHandler.sendEmptyMessageDelayed(6, 500L);
	}

	@Override
	public void onSingleTap() {
		if (cObj.mShowing) {
			cObj.hide();
		} else {
			cObj.show();
		}
		
		//这里要加个判断，当进度在100时执行完成后接口的回调
		long position = cObj.mPlayer.getCurrentPosition();// 播放进度
		// A tap once the playback position has reached a known positive duration triggers the
		// player's completion notification.
		if (cObj.mDuration > 0 && position >= cObj.mDuration) {
			cObj.mPlayer.notifyCompletion();
		}
	}

	@Override
	public void onDoubleTap2() {
		cObj.toggleVideoMode(true, true);
	}

	@Override
	public void onPauseResumeRequest() {
		cObj.doPauseResume();
	}

	@Override
	public void onScaleChange(float scale, int state) {
		switch (state) {
		// State 0 arrives at scale begin and applies video mode 4; state 1 arrives on each scale
		// step, where a returned scale of 1.25 is shown as 125%; state 2, scale end, falls to
		// default and does nothing.
		case 0:{
			cObj.mVideoMode = 4;
			cObj.ctr_scale_ib.setImageResource(R.drawable.mediacontroller_sreen_size_100);
			cObj.mPlayer.setVideoMode(cObj.mVideoMode);
			break;
		}
		case 1:{
			float newScale = cObj.mPlayer.scale(scale);
			cObj.setOperationInfo((int)(newScale*100)+"%", 500L);
			break;
		}
			
		default:
			break;
		}
		
	}

	@Override
	public void onSeekScroll(float distanceX) {
        Log.d("MediaController", " distanceX = "+distanceX);
        Log.d("MediaController", "position = "+startPosition);

        if (cObj.mDuration > 0) {
        	// Positions map to a 0 to 1000 progress range; for example, 30000 ms into a 120000 ms
        	// video gives 250.
        	long pos = 1000L * startPosition / cObj.mDuration;
        	cObj.ctr_progress_sb.setProgress((int) pos);
        }

        // Each scroll event moves one step whatever its distance: a positive distanceX, a finger
        // moving left, steps back one second, and a negative one steps forward.
        if (distanceX > 0) {
        	--seekSteps;
		} else if (distanceX < 0) {
			++seekSteps;
		}

    	// Example: from 10000 ms, four forward events and one back give seekSteps 3 and seekTime
    	// 13000 ms, which is then clamped to the range 0 to mDuration.
    	cObj.seekTime = startPosition + seekSteps * 1000;

        // When mDuration is zero or negative, the first test catches every non-negative time, so
        // seekTime becomes mDuration.
        if (cObj.seekTime >= cObj.mDuration) {
        	cObj.seekTime = cObj.mDuration;
        } else if (cObj.seekTime <= 0) {
        	cObj.seekTime = 0;
        }
        
        Log.d("MediaController", "seekTime = "+cObj.seekTime);

        String time = TextUtil.formatClock(cObj.seekTime);
        String duration = TextUtil.formatClock(cObj.mDuration);
        cObj.setOperationInfo(time+"/"+duration, 1500L);
        
        if (cObj.mDuration > 0) {
			cObj.ctr_progress_sb.setProgress((int) (1000L * cObj.seekTime / cObj.mDuration));
		}

	}

}
