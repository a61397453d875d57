/*
 * Receives system UI visibility changes for the player activity it keeps a reference to, but its
 * callback takes no action on them.
 */
package com.bratenor.zhuiju.activity.player2;

import android.view.View;

class ActivityUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
   final Player2Activity activity;
   ActivityUiVisibilityListener (Player2Activity activity){
	   this.activity = activity;
   }
	@Override
	public void onSystemUiVisibilityChange(int vis) {
	}
}
