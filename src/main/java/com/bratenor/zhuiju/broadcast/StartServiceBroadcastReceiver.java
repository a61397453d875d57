/*
 * Logs each received action, then posts a StartServiceRunnable to a new Handler. The runnable gets
 * the receiver and the application context.
 */
package com.bratenor.zhuiju.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

/**
 * 收到广播（开机完成等，见清单）后启动手机端 HTTP 服务 WebService；启动由 StartServiceRunnable
 * 投递到主线程执行。
 */
public class StartServiceBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = StartServiceBroadcastReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "onReceive:" + intent.getAction());
		// The application context stays valid after onReceive returns, which the receiver's own
		// context does not.
		new Handler().post(new StartServiceRunnable(this, context.getApplicationContext()));
	}
}
