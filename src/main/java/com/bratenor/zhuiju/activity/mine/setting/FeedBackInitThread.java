/*
 * Runs RouterApi's loadDeviceInfo on a separate thread so the call does not block the thread that
 * starts it.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import com.bratenor.zhuiju.net.RouterApi;

class FeedBackInitThread extends Thread {
	final FeedBackActivity activity;
	
	FeedBackInitThread(final FeedBackActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		RouterApi.getInstance().loadDeviceInfo();
	}
}
