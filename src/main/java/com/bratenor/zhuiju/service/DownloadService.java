package com.bratenor.zhuiju.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

/**
 * Keeps the app's one APK download manager. The service runs while the manager exists, so the
 * process keeps running the downloads in the background; when it stops, the downloads' states
 * are saved.
 */
public class DownloadService extends Service {

	private static ApkDownloadManager downloadManager;

	/**
	 * The manager is made on first use, with the application context, and the service is started
	 * then.
	 */
	public static ApkDownloadManager getDownloadManager(Context context) {
		// Later calls reuse the first manager, and the service is started only on that first call.
		if (downloadManager == null) {
			Context appContext = context.getApplicationContext();
			downloadManager = new ApkDownloadManager(appContext);
			appContext.startService(new Intent(appContext, DownloadService.class));
		}
		return downloadManager;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service cannot be bound; it lives only through startService.
		return null;
	}

	@Override
	public void onDestroy() {
		if (downloadManager != null) {
			try {
				// States are saved before the service goes. A DbException is only logged, so
				// destruction still completes.
				downloadManager.refreshStates();
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
		super.onDestroy();
	}
}
