/*
 * On click, shows the controls for 120 seconds if the player is playing at that moment, or with
 * the controller's default timeout otherwise, then calls doPauseResume.
 */
package com.bratenor.zhuiju.activity.player2;

import android.view.View;

class PauseResumeClickListener implements View.OnClickListener {
	
	final MediaController cObj;
	
	PauseResumeClickListener(MediaController cObj){
		this.cObj = cObj;
	}
	
	@Override
	public void onClick(View v) {
		if (cObj.mPlayer.isPlaying())
			cObj.show(120000);
		else
			cObj.show();
		cObj.doPauseResume();
	}
}
