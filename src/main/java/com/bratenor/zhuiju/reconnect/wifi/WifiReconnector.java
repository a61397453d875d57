/*
 * Drops the current Wi-Fi and reconnects to the SSID and password saved at app start, reporting to
 * callback2 on connection or on timeout. start() builds the receiver and filter, disconnects,
 * queues a first scan and a timeout message. ReconnectHandler registers the receiver on the first
 * scan message and starts each scan. Scan broadcasts run ScanCheckTask, which adds the target
 * network or scans again. Connectivity broadcasts post MSG_CONNECTED once Wi-Fi is up on the
 * target SSID. notifyResult clears queued messages, unregisters the receiver and updates
 * MyApp.routerBaseUrl before the callback.
 */
package com.bratenor.zhuiju.reconnect.wifi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.WifiFunction;
import com.bratenor.zhuiju.reconnect.BaseReconnector;
import com.bratenor.zhuiju.reconnect.ReconnectCallback;

/**
 * 断开当前wifi，重连指定wifi
 */
public class WifiReconnector extends BaseReconnector {
	static final String TAG = WifiReconnector.class.getSimpleName();

	/**
	 * These codes must match the case labels in ReconnectHandler (101, 102 and 103).
	 */
	private static final int MSG_SCAN = 101;
	private static final int MSG_CONNECTED = 102;
	private static final int MSG_TIMEOUT = 103;

	Activity activity;

	WifiStateReceiver receiver;

	IntentFilter filter;
	/**
	 * Set by ReconnectHandler and cleared by stopWifiReceiver, both on the handler's thread, so
	 * register and unregister calls stay paired.
	 */
	boolean receiverRegistered = false;

	/**
	 * Callback from the constructor; the one given to start() goes into the base class's callback
	 * field, while notifyResult reports only to this one.
	 */
	ReconnectCallback callback2;
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so this object must be
	 * built on a thread that has one, such as the main thread.
	 */
	Handler handler = new ReconnectHandler(this);

	WifiFunction wifi;

	public WifiReconnector(Activity activity, ReconnectCallback callback) {
		this.activity = activity;
		this.callback2 = callback;
		this.wifi = WifiFunction.getInstance();
	}

	void notifyResult(boolean connected) {
		// Removing all three codes means a timeout or scan queued before this point does not run
		// after the result.
		handler.removeMessages(MSG_SCAN);
		handler.removeMessages(MSG_CONNECTED);
		handler.removeMessages(MSG_TIMEOUT);

		stopWifiReceiver();

		// Updated on both outcomes, after a timeout as well as after a reconnect.
		MyApp.routerBaseUrl = wifi.getDeviceAddressWithProtocol();
		Log.d(TAG, "url:" + wifi.getDeviceAddressWithProtocol());

		if (connected) {
			Log.d(TAG, "wifi重连上了" + System.currentTimeMillis());
			callback2.onReconnected();
		} else {
			Log.d(TAG, "wifi重连超时" + System.currentTimeMillis());
			callback2.onReconnectTimeout();
		}
	}

	@Override
	public void start(long timeoutMs, ReconnectCallback callback) {
		super.start(timeoutMs, callback);
		Log.d(TAG, timeoutMs + "");
		// Only creates the receiver and filter; registration waits for the first MSG_SCAN.
		startWifiReceiver();
		wifi.disConnectionWifi();
		// The first scan comes 5000 ms after the disconnect and the timeout counts from the same
		// moment, e.g. a 20000 ms timeout leaves 15 s for scanning and reconnecting.
		scheduleScan(5000);
		handler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeoutMs);
	}

	void scheduleScan(int delayMs) {
		handler.sendEmptyMessageDelayed(MSG_SCAN, delayMs);
	}

	private void stopWifiReceiver() {
		if (receiverRegistered) {
			activity.unregisterReceiver(receiver);
			receiverRegistered = false;
		}
	}

	private void startWifiReceiver() {
		// A new receiver on each start resets foundTarget and reads the saved SSID and password
		// again.
		receiver = new WifiStateReceiver();
		filter = new IntentFilter();
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	}

	class WifiStateReceiver extends BroadcastReceiver {

		String curSsid;
		String password;

		boolean foundTarget = false;

		WifiStateReceiver() {
			curSsid = CommonUtil.getAppStartSsid(activity);
			password = CommonUtil.getAppStartPassword(activity);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d(TAG, "Action:" + action);
			if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
				Log.d(TAG, "重新扫描wifi完成");
				// The scan results are checked off the main thread in ScanCheckTask.
				new Thread(new ScanCheckTask(WifiReconnector.this, this)).start();
			}
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				Log.d(TAG, "网络状态变化了");
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				// Needs an active network and the background data setting; when either is missing,
				// it only logs that the network is interrupted.
				if (networkInfo != null && connectivityManager.getBackgroundDataSetting()) {
					WifiInfo wifiInfo = wifi.getMeWifiInfo();
					Log.d(TAG, "ssid:" + curSsid);
					Log.d(TAG, "连上了" + " :" + (wifiInfo != null ? wifiInfo.getSSID() : null));
					// Success needs a connected Wi-Fi network whose WifiFunction SSID equals the
					// saved one; getSSID must not return null here.
					if (networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && wifiInfo != null
							&& wifi.getSSID().equals(curSsid)) {
						// Posted to the handler so that notifyResult runs on the handler's thread.
						handler.sendEmptyMessage(MSG_CONNECTED);
					} else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED && ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
						Log.d(TAG, "wifi已断开");
					} else {
						Log.d(TAG, "其他网络状态");
					}
				} else {
					Log.d(TAG, "您的网络中断");
				}
			}
		}
	}
}
