/*
 * Handles taps on the current-time label: keeps the controller shown for three seconds, asks the
 * player for a position, and shows it as a clock string in a 1.5-second info message and in the
 * label.
 */
package com.bratenor.zhuiju.activity.player2;

import android.view.View;

import com.bratenor.zhuiju.activity.player2.util.TextUtil;

class CurrentTimeClickListener implements View.OnClickListener {
	final MediaController cObj;
	CurrentTimeClickListener(MediaController cObj){
		this.cObj = cObj;
	}
	
	@Override
	public void onClick(View arg0) {
		cObj.show(3000);
		long position = cObj.mPlayer.onCurrentTimeClick();
		// A negative result is ignored and leaves the label unchanged.
		if (position >= 0)
		{
			String time = TextUtil.formatClock(position);
	        cObj.setOperationInfo(time, 1500L);
	        cObj.ctr_current_time_tv.setText(time);
		}
	}

}
