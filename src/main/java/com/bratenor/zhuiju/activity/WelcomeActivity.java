/*
 * Splash screen that starts device authentication, records the start time and screen density, sets
 * up the analytics library, then after SPLASH_DELAY_MS routes to the guide, the launcher or login.
 * Routing is done by WelcomeHandler, which receives a delayed MSG_ENTER_MAIN or MSG_ENTER_GUIDE
 * chosen from CommonUtil.isStartGuide. On network type 1 whose current Wi-Fi is not open for the
 * app, a WifiConnectTask thread binds the UPnP service. The package-private open and check methods
 * and the startGuide field are used by WelcomeHandler and WifiConnectTask.
 */
package com.bratenor.zhuiju.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.global.device.DeviceAuthManager;
import com.bratenor.zhuiju.activity.initialize.GuideActivityForNewUE;
import com.bratenor.zhuiju.activity.login.LoginActivity;
import com.bratenor.zhuiju.activity.newui.LauncherActivity;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.WifiFunction;

import java.util.concurrent.ExecutorService;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;

public class WelcomeActivity extends BaseFragmentActivity {

	static final String TAG2 = WelcomeActivity.class.getSimpleName();

	private ExecutorService executor2;
	/**
	 * These values must match the case labels in WelcomeHandler (100, 200 and 500).
	 */
	private static final int MSG_ENTER_MAIN = 100;
	private static final int MSG_ENTER_GUIDE = 200;
	private static final int MSG_NETWORK_RESULT = 500;

	boolean startGuide;

	/**
	 * WelcomeHandler keeps a strong reference to this activity, and the delayed routing message
	 * calls methods on it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler2 = new WelcomeHandler(this);
	private static final int SPLASH_DELAY_MS = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		// Stored in whole seconds by integer division, e.g. 5,500 ms gives 5.
		MyApp.getInstance().setStartTime(System.currentTimeMillis() / 1000L);

		// Called before the display metrics are read, so the routing delay starts early in
		// onCreate.
		initBoxConnection();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Display scale factor, e.g. 2.0 on a 320 dpi screen.
		MyApp.screenScale = dm.density;
		Log.d(TAG2, "density=" + MyApp.screenScale);

		AnalyticsConfig.enableEncrypt(false); // 在线参数配置第一步:设置为false,关闭加密。
		MobclickAgent.updateOnlineConfig(this); // 在线参数配置第二步:初始化

		Log.d(TAG2, CommonUtil.buildDeviceInfoJson(getApplicationContext()));
		if (CommonUtil.getNetworkType(getApplicationContext()) == 1) {
			if (!CommonUtil.isCurrentWifiOpenForApp(WifiFunction.getInstance(), getApplicationContext())) {
				// Runs off the main thread; WifiConnectTask checks both conditions again, so a
				// network change in the meantime skips the bind.
				new Thread(new WifiConnectTask(this)).start();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	protected void bindUpnpService() {
		org.seamless.util.c.a.a(new org.fourthline.cling.android.g());
		// Bound through the application context with BIND_AUTO_CREATE, so the binding is not tied
		// to this activity, which finishes soon after.
		getApplicationContext().bindService(new Intent(this, AndroidUpnpServiceImpl.class), new UpnpServiceConnection(this), Context.BIND_AUTO_CREATE);
	}

	final void openGuide() {
		ActivityNavigator.launchActivity(this, new Intent(this, GuideActivityForNewUE.class));
		// finish() removes the splash screen, so Back does not return to it.
		finish();
	}

	final void openLauncherOrLogin() {
		// Assumes loadUserInfo leaves MyApp.userInfo non-null, because the next line dereferences
		// it.
		if (MyApp.userInfo == null) {
			MyApp.getInstance().loadUserInfo();
		}
		// Logged-in users go to LauncherActivity, all others to LoginActivity; both branches
		// finish the splash screen.
		if (MyApp.userInfo.isLoggedIn()) {
			ActivityNavigator.launchActivity(this, new Intent(this, LauncherActivity.class));
			finish();
		} else {
			ActivityNavigator.launchActivity(this, new Intent(this, LoginActivity.class));
			finish();
		}
	}

	final void checkGuideState() {
		// Reads the guide flag fresh each time; WelcomeHandler calls this for codes 30001 and
		// 40001.
		startGuide = CommonUtil.isStartGuide(getApplicationContext(), true);
		Log.d(TAG2, "isStartGuide:" + startGuide);
		if (!startGuide) {
			openLauncherOrLogin();
		} else {
			openGuide();
		}
	}

	private void initBoxConnection() {
		// Picks the auth flow from MyApp.networkType. Type 1 reads the SSID: with
		// AppConstants.SSID_PREFIX it takes the box-SN flow, otherwise the default SN. Types 2 and
		// 3 use the default SN with DefaultTokenCallback. Any other type starts no auth.
		if (MyApp.networkType == 1) {
			String ssid = WifiFunction.getInstance().getSSID();
			if (ssid.startsWith(AppConstants.SSID_PREFIX)) {
				new DeviceAuthManager(this, new BoxSnCallback(this)).start();
			} else {
				new DeviceAuthManager(this, new DefaultSnCallback(this)).useDefaultSn();
			}
		} else if (MyApp.networkType == 3 || MyApp.networkType == 2) {
			new DeviceAuthManager(this, new DefaultTokenCallback(this)).useDefaultSn();
		}

		// Routing is queued straight after auth is started, without waiting for any auth callback;
		// only the SPLASH_DELAY_MS delay lies between them.
		startGuide = CommonUtil.isStartGuide(getApplicationContext(), true);
		Log.d(TAG2, "isStartGuide:" + startGuide);

		if (!startGuide) {
			handler2.sendEmptyMessageDelayed(MSG_ENTER_MAIN, SPLASH_DELAY_MS);
		} else {
			handler2.sendEmptyMessageDelayed(MSG_ENTER_GUIDE, SPLASH_DELAY_MS);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The same guarded shutdown as the base class, applied to this class's own executor2.
		if (executor2 != null && !executor2.isShutdown()) {
			executor2.shutdown();
		}
	}
}
