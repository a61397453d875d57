/*
 * On click, keeps the controller visible for three seconds and calls the player's play method.
 */
package com.bratenor.zhuiju.activity.player2;

import android.view.View;

class PlayButtonListener implements View.OnClickListener {
	final MediaController cObj;
	 
	PlayButtonListener(MediaController cObj){
		this.cObj = cObj;
	}
	
	@Override
	public void onClick(View v) {
		cObj.show(3000);
		cObj.mPlayer.play();		
	}
}
