/*
 * Forwards a video view's surface callbacks to that view's optional surface event listener. It
 * also stores the holder on creation and keeps the screen on whenever the surface changes.
 */
package com.bratenor.zhuiju.activity.player2;

import android.view.SurfaceHolder;

class VideoViewSurfaceCallback implements SurfaceHolder.Callback {
	final VideoView vObj;
   
	VideoViewSurfaceCallback(VideoView vObj){
		this.vObj = vObj;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		holder.setKeepScreenOn(true);
		// With a null listener nothing is forwarded, but the holder is still recorded and the
		// keep-screen-on flag is still set.
		if (vObj.mListener != null) {
			vObj.mListener.onSurfaceChanged(holder, format, width, height);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The holder is stored before the listener runs, so the view already has it when the
		// listener acts.
		vObj.mSurfaceHolder = holder;
		if (vObj.mListener != null) {
			vObj.mListener.onSurfaceCreated(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (vObj.mListener != null) {
			vObj.mListener.onSurfaceDestroyed(holder);
		}
	}
}
