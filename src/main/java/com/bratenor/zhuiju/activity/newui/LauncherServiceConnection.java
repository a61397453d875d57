/*
 * Binds the launcher to NetworkStateService. On connection it stores the service, registers the
 * launcher as a listener and marks the launcher as bound.
 */
package com.bratenor.zhuiju.activity.newui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bratenor.zhuiju.service.NetworkStateService;

class LauncherServiceConnection implements ServiceConnection {

	final LauncherActivity launcher;

	LauncherServiceConnection(LauncherActivity launcher) {
		this.launcher = launcher;
	}

	/**
	 * Disconnection changes nothing, so serviceBound and networkStateService keep their last
	 * values.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast needs the binder that NetworkStateService returns.
		NetworkStateService.NetworkStateBinder binder = (NetworkStateService.NetworkStateBinder) service;
		launcher.networkStateService = binder.getService();
		launcher.networkStateService.addListener(launcher);
		launcher.serviceBound = true;
	}

}
