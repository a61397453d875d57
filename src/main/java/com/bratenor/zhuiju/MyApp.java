/*
 * Serves as the process-wide application object: onCreate fills static state that the rest of the
 * app reads, namely the server hosts and SSID prefix from resources, the main-thread Handler,
 * thread and thread id, the app name, the stored token, the network type, the MAC and the IMEI,
 * and then rebuilds the current user from preferences. saveUserInfo, loadUserInfo and
 * clearUserInfo move user data between the static userInfo and the "user_info" preference. WeChat
 * login registers a fresh IWXAPI and then sends an auth request through it.
 */
package com.bratenor.zhuiju;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.mine.upgrade.AppUpgradeChecker;
import com.bratenor.zhuiju.activity.player2.util.DeviceBrandHelper;
import com.bratenor.zhuiju.bean.FirmInfoBean;
import com.bratenor.zhuiju.bean.FirmwareBean;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.AppHelper;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApp extends Application {

    public static final String TAG = MyApp.class.getSimpleName();
    private static MyApp instance;//实例
    private static Context appContext;
    private static Handler mainHandler;
    private static Thread mainThread;
    private static int mainThreadId;
    public static MyApp getInstance() {
        return instance;
    }
    public static boolean needRelogin = false;
    public static boolean needLogout   = false;
    public static int  networkType = 0;
    public static boolean  offline = false;//是否离线
	public static float screenScale = 0f;
	// 微信
	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
	// USER
	public static String userId;
	public static String uuid;
	/**
	 * Set by saveUserInfo and loadUserInfo, and set to null by clearUserInfo.
	 */
	public static FirmInfoBean userInfo;

	private IWXAPI wxApi;
	public AppUpgradeChecker upgrade;

	private FirmwareBean firmware;

	/**
	 * Index 0 is the device icon and indexes 1 to 7 map to portrait_01 to portrait_07, so index 3
	 * gives portrait_03.
	 */
	public static final int[] portraitIcons = new int[] {
			R.drawable.nv_device_icon,
			R.drawable.portrait_01,
			R.drawable.portrait_02,
			R.drawable.portrait_03,
			R.drawable.portrait_04,
			R.drawable.portrait_05,
			R.drawable.portrait_06,
			R.drawable.portrait_07,
	};

	// android 设备唯一标识取值
	public static String macAddress;
	/**
	 * Read once in onCreate and never refreshed, so these keep the values seen at process start.
	 */
	public static String imei;

	public static Map<String, String> extraParams = new HashMap<>();

	/**
	 * Held apart from the loggedIn flag that loadUserInfo sets on userInfo; neither is updated
	 * from the other here.
	 */
	private boolean loggedIn = false;

	public static String routerBaseUrl = "http://192.168.144.1:80/";
	
	public AppUpgradeChecker getUpgrade() {
		return upgrade;
	}

	public void setUpgrade(AppUpgradeChecker upgrade) {
		this.upgrade = upgrade;
	}

	public static void resetFlags(){
        MyApp.needRelogin = false;
        MyApp.needLogout  = false;
    }

	public FirmwareBean getFirmware() {
		return firmware;
	}

	public void setFirmware(FirmwareBean firmware) {
		this.firmware = firmware;
	}

	public static String appName;

	/**
	 * Taken when the Application object is constructed, before onCreate, in whole seconds: integer
	 * division turns 12,345 ms into 12.
	 */
	private long startTime = System.currentTimeMillis() / 1000;

	@Override
	public void onCreate() {
        super.onCreate();

        // Runs before instance is assigned, so getInstance() still returns null for any code
        // reached from this init call.
        AppHelper.getInstance().init(this);

        instance = this;
        appContext = getApplicationContext();
        // getAppContext() is non-null here only because appContext was set on the line above.
        AppConstants.URL_HOST_A = getAppContext().getResources().getString(R.string.server_domain);
        AppConstants.URL_HOST_B = getAppContext().getResources().getString(R.string.server_domain_port_80);
        AppConstants.SSID_PREFIX = getAppContext().getString(R.string.ssid_prefix);
        // Built on the main thread, so this no-argument Handler is bound to the main looper and
        // runs posted work there.
        mainHandler = new Handler();
        mainThread = Thread.currentThread();
        mainThreadId = android.os.Process.myTid();

        loadAppName();

        // 禁用友盟自动页面统计
        MobclickAgent.openActivityDurationTrack(false);

        uuid = PrefsHelper.getToken();

        // 来返回当前的网络连接类型
        networkType = CommonUtil.getNetworkType(this);

        // Adds one on each process creation: a stored 4 becomes 5 on the next start.
        PrefsHelper.setCount("boot_times", PrefsHelper.getCount("boot_times") + 1);

        // android 设备mac 地址
        WifiManager wifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        macAddress = info.getMacAddress();

        // android 设备 imei
        // 获取TelephonyManager对象
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // 获取当前手机的IMEI码
        imei = telephonyManager.getDeviceId();

        Log.d("device_brand", DeviceBrandHelper.getBrand());

        // 初始化用户
        loadUserInfo();
	}

	public static Context getAppContext()
	{
		 return appContext;
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}

	public static Thread getMainThread() {
		return mainThread;
	}

	public static int getMainThreadId() {
		return mainThreadId;
	}

	@Override
    public void onTerminate()
    {
        super.onTerminate();
    }

    public boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * A null displayConfig falls back to createDisplayConfig before it is installed as the default
     * config of the new BitmapUtils.
     */
    private BitmapUtils createBitmapUtils(BitmapDisplayConfig displayConfig) {
        BitmapUtils utils = new BitmapUtils(this);

        if (displayConfig == null) {
            displayConfig = createDisplayConfig();
        }

        utils.configDefaultDisplayConfig(displayConfig);

        return utils;
    }

    private BitmapDisplayConfig createDisplayConfig() {
        BitmapDisplayConfig imgSize = new BitmapDisplayConfig();
        // Caps decoded images at 780 by 390 pixels, a 2:1 box, and shows the same drawable while
        // loading and after a failure.
        imgSize.setBitmapMaxSize(new BitmapSize(780, 390));
        imgSize.setLoadingDrawable(getResources().getDrawable(R.drawable.default_location_follow_pic));
        imgSize.setLoadFailedDrawable(getResources().getDrawable(R.drawable.default_location_follow_pic));
        return imgSize;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 加载应用名
     */
    private void loadAppName() {
        appName = getResources().getString(R.string.app_name);
    }

    /**
     * 注册微信
     */
    public void registerWeChat() {
        // Creates a new IWXAPI on each call and overwrites wxApi; registerApp's result is only
        // logged, so a false result does not stop the caller.
        wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);

        boolean regResult = wxApi.registerApp(WECHAT_APP_ID);

        Log.d(TAG, "regResult:" + regResult);
    }

    /**
     * 发起微信登录调用
     */
    public void loginWithWeChat() {
        registerWeChat();

        // ------------------------------ 发起微信登录调用 --------------------------------------------
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        req.transaction = String.valueOf(System.currentTimeMillis());
        // The send result is only logged; the method returns nothing, so callers cannot see a
        // failed send.
        boolean sendReqResult = wxApi.sendReq(req);

        Log.d(TAG, "sendReqResult:" + sendReqResult);
    }

	public IWXAPI getWxApi() {
		return wxApi;
	}

	// 存储用户信息
	public void saveUserInfo(FirmInfoBean infoBean, String userData) {
		// The unbraced if covers only the preference write: null or empty userData leaves the
		// stored entry as it was, while userInfo is still replaced.
		if(!TextUtils.isEmpty(userData))
		PrefsHelper.setUserPref("user_info", userData);

		userInfo = infoBean;
	}

	// 读取用户信息
	public void loadUserInfo() {

		// Kept when parsing fails, so a missing or malformed entry still yields a bean rather than
		// null.
		FirmInfoBean infoBean = new FirmInfoBean();
		try {
			// Any stored value that is not a JSON object, including the empty string that
			// clearUserInfo writes, makes this constructor throw and lands in the catch.
			JSONObject userInfoObj = new JSONObject(String
					.valueOf(PrefsHelper.getUserPref("user_info", "")));
			infoBean = JsonBeanParser.parseUserInfo(userInfoObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The logged-in flag is derived, not stored: any non-empty uid marks it logged in.
		if (!TextUtils.isEmpty(infoBean.getUid())) {

			infoBean.setLoggedIn(true);

		} else {
			infoBean.setLoggedIn(false);
		}

		userInfo = infoBean;
	}

	public void clearUserInfo() {
		// Writes an empty string rather than removing the key, so a later loadUserInfo falls back
		// to a fresh FirmInfoBean.
		PrefsHelper.setUserPref("user_info", "");

		userInfo = null;
	}
}
