/*
 * Stand-in for cling's org.fourthline.cling.android.AndroidUpnpServiceImpl (the Android service
 * that runs the cling UPnP stack for controlling other devices on the network). The app only binds
 * to it and ignores the binder (activity.UpnpServiceConnection), so this is a plain bindable
 * Service: no UPnP stack runs.
 */
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class AndroidUpnpServiceImpl extends Service {

	private final IBinder binder = new Binder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
