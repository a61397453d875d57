/*
 * When the navigation bar becomes visible, shows the controller and schedules handler message 3
 * for three seconds later.
 */
package com.bratenor.zhuiju.activity.player2;

import android.view.View;

class SystemUiVisibilityListener implements android.view.View.OnSystemUiVisibilityChangeListener {

	final MediaController cObj;
	SystemUiVisibilityListener(MediaController cObj){
		this.cObj = cObj;
	}
	@Override
	public void onSystemUiVisibilityChange(int vis) {
		// A clear hide-navigation flag means the navigation bar is showing again.
		if ((vis & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
				cObj.mHandler.sendEmptyMessageDelayed(3, 3000L);
				cObj.show();
		}
	}
}
