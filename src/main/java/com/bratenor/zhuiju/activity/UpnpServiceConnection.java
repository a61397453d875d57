/*
 * Connection passed by WelcomeActivity.bindUpnpService to bindService for the UPnP service; both
 * callbacks only write a log line and the IBinder is not stored.
 */
package com.bratenor.zhuiju.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class UpnpServiceConnection implements ServiceConnection {

	final WelcomeActivity activity;

	UpnpServiceConnection(WelcomeActivity a) {
		this.activity = a;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log.d(WelcomeActivity.TAG2, "onServiceDisconnected");
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.d(WelcomeActivity.TAG2, "onServiceDisconnected");
	}

}
