package com.bratenor.zhuiju.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.ApiRequester;
import com.bratenor.zhuiju.activity.global.SnFetcher;
import com.bratenor.zhuiju.activity.global.callback.StateListener;

import org.fourthline.cling.registry.Registry;

import java.util.ArrayList;
import java.util.List;

/**
 * 盒子在线状态：网络变化时向盒子请求系统信息（sys_get_sysinfo），答复成功即盒子在线，失败即不在线，
 * 并通知注册的监听者。Bound by LauncherActivity.
 */
public class NetworkStateService extends Service {

	static final String TAG = NetworkStateService.class.getSimpleName();

	/** SysInfoCallBack: the box answered. */
	static final int MSG_BOX_FOUND = 50001;
	/** SysInfoCallBack: the box did not answer. */
	static final int MSG_BOX_LOST = 50002;
	/** ResultCountCallBack: the count was accepted. */
	static final int MSG_COUNT_OK = 50004;

	public class NetworkStateBinder extends Binder {
		public NetworkStateService getService() {
			return NetworkStateService.this;
		}
	}

	/**
	 * Handles the results of the box requests on the main thread.
	 */
	class ServiceHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_BOX_FOUND:
				onBoxFound();
				break;
			case MSG_BOX_LOST:
				onBoxLost();
				break;
			case MSG_COUNT_OK:
				Log.d(TAG, "count reported");
				break;
			default:
				break;
			}
		}
	}

	/** Network changes start a new presence check. */
	private class NetworkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "network changed");
			checkBox();
		}
	}

	/**
	 * The handler is built on the thread that creates the service, the main thread, so results and
	 * listener calls run there.
	 */
	Handler handler = new ServiceHandler();

	private final IBinder binder = new NetworkStateBinder();
	private final List<StateListener> listeners = new ArrayList<StateListener>();
	/** 0 until the first answer, then StateListener.STATE_ACTIVE or STATE_INACTIVE. */
	private int state = 0;
	private BroadcastReceiver networkReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "onCreate");
		networkReceiver = new NetworkChangeReceiver();
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// This explicit check gives a first answer even if no network change ever arrives.
		checkBox();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		unregisterReceiver(networkReceiver);
		// Queued results are dropped, and with the listeners cleared a late result notifies
		// nobody.
		handler.removeCallbacksAndMessages(null);
		listeners.clear();
		super.onDestroy();
	}

	/**
	 * A listener that registers after the first answer is told the current state at once.
	 */
	public void addListener(StateListener listener) {
		// Registering twice adds no second entry, but the current state is still sent again.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		// While state is 0 there is no answer yet, and the listener waits for the first change.
		if (state != 0) {
			notifyState(listener);
		}
	}

	public void removeListener(StateListener listener) {
		// Removing a listener that was never added does nothing.
		listeners.remove(listener);
	}

	/**
	 * This service runs no UPnP discovery, so it has no registry to pause: null, which
	 * LauncherActivity checks for.
	 */
	public Registry getUpnpRegistry() {
		return null;
	}

	/**
	 * Asks the box at MyApp.routerBaseUrl for its system information; SysInfoCallBack posts the
	 * outcome to the handler.
	 */
	void checkBox() {
		// Every call sends a new request. The outcomes are not matched to the calls, so the last
		// one to arrive sets the state.
		new ApiRequester(this, new SysInfoCallBack(this)).requestApi(null, ApiRequester.SYSINFO_PATH);
	}

	/**
	 * On the change to online the box SN is fetched too, which tells the user when it is a different
	 * box.
	 */
	private void onBoxFound() {
		// Only a change notifies, so repeated found answers after each network change stay silent.
		boolean changed = state != StateListener.STATE_ACTIVE;
		state = StateListener.STATE_ACTIVE;
		if (changed) {
			Log.d(TAG, "box online");
			new SnFetcher(new SnFetchListener((ServiceHandler) handler), this).fetchSn(false);
			notifyListeners();
		}
	}

	private void onBoxLost() {
		// As with found, repeated lost answers notify nobody.
		boolean changed = state != StateListener.STATE_INACTIVE;
		state = StateListener.STATE_INACTIVE;
		if (changed) {
			Log.d(TAG, "box offline");
			notifyListeners();
		}
	}

	private void notifyListeners() {
		// A copy, since a listener may unregister while being told.
		for (StateListener listener : new ArrayList<StateListener>(listeners)) {
			notifyState(listener);
		}
	}

	/**
	 * Online goes with the box product name as the message.
	 */
	private void notifyState(StateListener listener) {
		if (state == StateListener.STATE_ACTIVE) {
			listener.onStateChangedWithMessage(state, MyApp.userId);
		} else {
			listener.onStateChanged(state);
		}
	}
}
