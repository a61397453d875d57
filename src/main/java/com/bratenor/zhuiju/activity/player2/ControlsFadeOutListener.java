/*
 * Reacts to the end of the controller's fade-out animation by hiding the control panel and its
 * buttons, then scheduling handler message 3 for three seconds later.
 */
package com.bratenor.zhuiju.activity.player2;

import android.view.View;
import android.view.animation.Animation;

class ControlsFadeOutListener implements Animation.AnimationListener {
	final MediaController cObj;
	
	ControlsFadeOutListener(MediaController cObj){
		this.cObj = cObj;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		cObj.ctr_rl.setVisibility(View.GONE);
		
		cObj.showButtons(false);
		// Removing any pending message 3 first leaves only one queued, so each fade-out restarts
		// the three-second countdown.
		cObj.mHandler.removeMessages(3);
		cObj.mHandler.sendEmptyMessageDelayed(3, 3000L);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

}
