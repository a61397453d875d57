/*
 * Drives seeking from the controller's seek bar, whose progress maps to a position as duration
 * times progress divided by 1000. While the user drags, the controller stays shown and message 2
 * is cancelled, and each user change previews the target time. Releasing the bar seeks there,
 * unmutes the music stream, ends dragging and schedules message 2 one second later.
 */
package com.bratenor.zhuiju.activity.player2;

import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

import com.bratenor.zhuiju.activity.player2.util.TextUtil;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final MediaController cObj;
	
	private boolean tracking;
 
	SeekBarListener(MediaController cObj){
		this.cObj = cObj;
		this.tracking = false;
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		cObj.mDragging = true;
		// A one-hour timeout keeps the controls up for the whole drag; releasing the bar brings it
		// back to three seconds.
		cObj.show(3600000);
		cObj.mHandler.removeMessages(2);
		
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromuser) {
		// Changes made by code, such as progress updates during playback, are ignored here.
		if (!fromuser) {
			return;
		}
		
		// Example: progress 250 with a 120000 ms duration gives 30000 ms.
		long newposition = (cObj.mDuration * progress) / 1000L;
	    String time = TextUtil.formatClock(newposition);
	    cObj.setOperationInfo(time, 1500L);
	    cObj.ctr_current_time_tv.setText(time);
		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		long newposition = (cObj.mDuration * bar.getProgress()) / 1000L;
		cObj.mPlayer.seekTo(newposition);

		cObj.opt_info_tv.setVisibility(View.GONE);
		
		cObj.show(3000);
		// Message 2 is removed before it is rescheduled, so only one stays pending.
		cObj.mHandler.removeMessages(2);
		cObj.mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
		cObj.mDragging = false;

		cObj.mHandler.sendEmptyMessageDelayed(2, 1000L);
		
		
	}

}
