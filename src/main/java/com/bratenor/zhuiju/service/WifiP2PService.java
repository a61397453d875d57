/*
 * Finds a Wi-Fi Direct peer whose device name starts with AppConstants.SSID_PREFIX and connects to
 * it. onCreate starts discovery, and each peers-changed broadcast asks for the peer list.
 * PeersListener then either queues handler message 0 when no such peer is present, or calls
 * connectToTarget for a newly seen address that is neither connected nor invited. connectAttempts
 * counts connects across calls, and once it passes MAX_CONNECT_ATTEMPTS an overlay dialog offers
 * reset or restart.
 */
package com.bratenor.zhuiju.service;

import android.app.AlertDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;

import com.bratenor.zhuiju.commonutil.AppConstants;

/**
 * Wi-Fi直连：搜索名字以盒子SSID前缀开头的设备并连接；多次连接失败后让用户选择重置或重启盒子。
 */
public class WifiP2PService extends Service {

	static final String TAG = WifiP2PService.class.getSimpleName();

	/** Connects tried before the user is asked. */
	private static final int MAX_CONNECT_ATTEMPTS = 3;
	/**
	 * Delay in ms before message 0 reaches the handler when the peer list holds no box.
	 */
	private static final long RESCAN_DELAY = 5000L;

	/** The number of the next connect; the dialog's choices set it back to 1. */
	int connectAttempts = 1;

	private WifiP2pManager manager;
	private WifiP2pManager.Channel channel;
	private WifiP2pDevice targetDevice;
	private Handler handler;
	private BroadcastReceiver receiver;

	private class P2pReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(intent.getAction())) {
				// The list arrives asynchronously on the channel's looper, the main one given in
				// onCreate, so PeersListener works on the main thread alongside the handler.
				manager.requestPeers(channel, new PeersListener());
			}
		}
	}

	private class PeersListener implements WifiP2pManager.PeerListListener {
		@Override
		public void onPeersAvailable(WifiP2pDeviceList peers) {
			WifiP2pDevice found = null;
			for (WifiP2pDevice device : peers.getDeviceList()) {
				if (device.deviceName != null && device.deviceName.startsWith(AppConstants.SSID_PREFIX)) {
					found = device;
					// The first matching name wins; with several boxes in range, the one listed
					// first is chosen.
					break;
				}
			}
			if (found == null) {
				// 没有找到盒子，稍后重新搜索
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, RESCAN_DELAY);
				return;
			}
			// A box counts as new when none was seen before or its MAC differs, so the same box
			// reported again on a later change does not trigger another connect.
			boolean isNew = targetDevice == null || !targetDevice.deviceAddress.equals(found.deviceAddress);
			// Updated even when not new, so connectToTarget always uses the latest reported
			// device.
			targetDevice = found;
			Log.d(TAG, "found " + found.deviceName + " status:" + found.status);
			if (isNew && found.status != WifiP2pDevice.CONNECTED && found.status != WifiP2pDevice.INVITED) {
				connectToTarget();
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new WifiP2pHandler(this);
		manager = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
		// Channel callbacks are delivered on the main looper.
		channel = manager.initialize(this, getMainLooper(), null);
		receiver = new P2pReceiver();
		registerReceiver(receiver, new IntentFilter(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
		discoverPeers();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// Pending handler messages are dropped first, so none is delivered after the service is
		// gone.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	void discoverPeers() {
		manager.discoverPeers(channel, new WifiP2pDiscoverListener(this));
	}

	void restartDiscovery() {
		// The stop result is not awaited (null listener); discovery is started again right after.
		manager.stopPeerDiscovery(channel, null);
		discoverPeers();
	}

	void disconnectP2p() {
		manager.removeGroup(channel, new WifiP2pDisconnectListener(this));
	}

	/**
	 * Connects to the box found last. After MAX_CONNECT_ATTEMPTS tries the user chooses between
	 * resetting Wi-Fi Direct and restarting the box.
	 */
	void connectToTarget() {
		// With no box seen yet, discovery is restarted instead of connecting.
		if (targetDevice == null) {
			restartDiscovery();
			return;
		}
		// Trace: the count starts at 1, and connects are sent at 1, 2 and 3, leaving it at 4. The
		// fourth call sees 4 > 3 and shows the dialog, so three connects are sent before the user
		// is asked.
		if (connectAttempts > MAX_CONNECT_ATTEMPTS) {
			showRetryDialog();
			return;
		}
		// Incremented before the connect is sent, so it counts connects started, not connects that
		// failed.
		connectAttempts++;
		WifiP2pConfig config = new WifiP2pConfig();
		config.deviceAddress = targetDevice.deviceAddress;
		manager.connect(channel, config, new WifiP2pConnectListener(this));
	}

	/**
	 * A dialog over other apps, since a service has no window of its own.
	 */
	private void showRetryDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("多次连接失败")
				.setPositiveButton("重置", new ResetClickListener(this))
				.setNegativeButton("重启", new RestartPromptListener(this))
				.create();
		// The overlay window type needs the draw-over-other-apps permission to be shown.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		dialog.show();
	}
}
