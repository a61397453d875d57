/*
 * Links the video view's surface lifecycle to the player activity and its player service. Creation
 * marks the surface ready, starts a pending play through handler message 0, and hands the holder
 * to the service. A size change lays out the video again. Destruction pauses playback and records
 * state 1, then releases the surface and any media player the service holds.
 */
package com.bratenor.zhuiju.activity.player2;

import android.util.Log;
import android.view.SurfaceHolder;

class Player2SurfaceListener implements VideoView.SurfaceEventListener {

	final Player2Activity faObj;
	
	Player2SurfaceListener(Player2Activity formarObj){
		this.faObj = formarObj;
	}
	
	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		Log.d(Player2Activity.TAG, "onSurfaceCreated");
		
		faObj.surfaceCreated = true;
		// A play requested before the surface existed is started now by posting message 0 to the
		// activity's handler.
		if (faObj.playPending)
			faObj.handler.sendEmptyMessage(0);
		if (faObj.playerService != null)
			faObj.playerService.setDisplay(holder);
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (faObj.playerService != null) {
			faObj.updateVideoLayout();
		}
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		Log.d(Player2Activity.TAG, "onSurfaceDestroyed");
		if (faObj.playerService != null)
		{
			// Nothing is paused or released unless the service reports it is prepared.
			if (faObj.playerService.isPrepared()) {
				
				if (faObj.playerService.isPlaying())
				{
					faObj.playerService.pause();
					faObj.playerService.setState(1);
				}
				
				faObj.playerService.releaseSurface();
				
				if (faObj.playerService.hasMediaPlayer())//在VideoView Destroyed的时候，若业务类中有保留MediaPlayer就要Release
				{
					faObj.playerService.release();
				}
			}
		}
			
	}
	
}
