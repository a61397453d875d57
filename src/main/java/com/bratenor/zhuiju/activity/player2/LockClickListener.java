/*
 * Toggles the controller's screen lock on click, hiding the controls before the lock flips and
 * showing them again after it.
 */
package com.bratenor.zhuiju.activity.player2;

import android.view.View;

class LockClickListener implements View.OnClickListener {

	final MediaController cObj;
	LockClickListener(MediaController cObj){
		this.cObj = cObj;
	}
	
	@Override
	public void onClick(View v) {
		cObj.hide();
		cObj.lock(!cObj.mScreenLocked);
		cObj.show();
	}
}
