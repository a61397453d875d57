/*
 * On click, shows the controls for three seconds and asks the controller to toggle the video mode
 * with both flags set.
 */
package com.bratenor.zhuiju.activity.player2;

import android.view.View;

class VideoModeClickListener implements View.OnClickListener {
	final MediaController cObj;
	
	VideoModeClickListener(MediaController cObj){
		this.cObj = cObj;
	}
	
	@Override
	public void onClick(View v) {
		cObj.show(3000);
		cObj.toggleVideoMode(true, true);
	}

}
