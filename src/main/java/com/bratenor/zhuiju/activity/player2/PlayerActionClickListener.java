/*
 * On click, shows the controller for three seconds and asks the player to perform its action.
 */
package com.bratenor.zhuiju.activity.player2;

import android.view.View;

class PlayerActionClickListener implements View.OnClickListener {
	final MediaController cObj;
	
	PlayerActionClickListener(MediaController cObj){
		this.cObj = cObj;
	}
	
	@Override
	public void onClick(View v) {
		cObj.show(3000);
		cObj.mPlayer.performAction();
	}
}
