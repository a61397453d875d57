/*
 * On click, asks the controller's player to perform its command, without changing the controller's
 * visibility.
 */
package com.bratenor.zhuiju.activity.player2;

import android.view.View;

class PlayerCommandListener implements View.OnClickListener {
	
	final MediaController cObj;
	PlayerCommandListener(MediaController cObj){
		this.cObj = cObj;
	}
	
	@Override
	public void onClick(View v) {
		cObj.mPlayer.performCommand();
	}
}
