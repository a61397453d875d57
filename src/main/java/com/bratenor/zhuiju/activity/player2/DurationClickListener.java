/*
 * Handles taps on the duration label: shows the controller for three seconds, asks the player for
 * a duration, and writes it as a clock string into a 1.5-second info message and the current-time
 * label.
 */
package com.bratenor.zhuiju.activity.player2;

import android.view.View;

import com.bratenor.zhuiju.activity.player2.util.TextUtil;

class DurationClickListener implements View.OnClickListener {
	
	final MediaController cObj;
	DurationClickListener(MediaController cObj){
		this.cObj = cObj;
	}
	
	@Override
	public void onClick(View v) {
		cObj.show(3000);
		long duration = cObj.mPlayer.onDurationClick();
		// A negative duration is ignored.
		if (duration >= 0)
		{
			String time = TextUtil.formatClock(duration);
			cObj.setOperationInfo(time, 1500L);
	        cObj.ctr_current_time_tv.setText(time);
		}
	}
}
