/*
 * Holds the app's shared constants and global mutable state: preference keys, JSON field names,
 * broadcast actions, server and router endpoints, UI texts, status codes and storage directories.
 * Final literal fields are compile-time constants that callers inline. The non-final statics act
 * as process-wide variables that any class can read or overwrite. Loading the class evaluates
 * SDCARD_ROOT, the directories built on it and GUEST_SSID_PREFIX, and the last of these needs the
 * MyApp instance to exist already.
 */
package com.bratenor.zhuiju.commonutil;

import android.os.Environment;

import com.bratenor.zhuiju.MyApp;

/**
 * 应用常量类
 * 
 */
public class AppConstants {
	/**
	 * Non-final statics like these are process-wide variables that any class may overwrite. They
	 * return to these initial values when the process starts again, as after ActivityStack.exitApp
	 * kills it.
	 */
	public static String loginServerUrl = "";
	public static String appName = "";
	public static String appLabel = "";
	public static String requestObject = "";
	public static String requestUrl = "";
	public static String requestString = "";
	public static String primaryDownloadUrl = "";
	public static String downloadRootDir = "";
	public static String secondaryDownloadUrl = "";
	public static String downloadUrl = "";
	public static String mirrorDownloadUrl = "";
	public static boolean isLoggedIn = false;

	public static String sessionValue = "";
	public static int runCount = 1;
	public static boolean isEnabled = false;
	/**
	 * Box system info loaded by RouterApi for the feedback screen and its version check.
	 */
	public static String distribId, distribName, distribRelease, machine, softwareVersion, upgradeUrl;
	public static String routerToken = "YOUR_TOKEN";

	public static final String SUFFIX_DLNA = "_DLNA";
	public static final String PREFIX_GUEST = "Guest_";
	/**
	 * The prefix is lower-case and colon-separated, so it matches only MAC strings written the
	 * same way unless the comparison ignores case.
	 */
	public static final String MAC_OUI_PREFIX = "00:23:cd";
	/**
	 * The value has the bracketed form used in Android Wi-Fi scan capability strings, so it works
	 * as a substring match against such text.
	 */
	public static final String AUTH_WPA2_PSK_CCMP = "[WPA2-PSK-CCMP]";

	// -------------Preference相关-----------------------------
	public static String lanAddress;
	/**
	 * These fields have no initializer, so they read as null until assigned. sdcardPath is
	 * independent of the SDCARD_ROOT constant below and is not derived from it.
	 */
	public static String sdcardPath;
	public static String staticPath;
	public static String lanHost;
	public static String localPath;
	public static String cachePath;

	/** 用户名 */
	public static final String PREF_USERNAME = "uname";
	/** 密码 */
	public static final String PREF_PASSWORD = "upass";
	/** 是否有登录过 */
	public static final String PREF_HAS_LOGIN = "has_login";
	/** app首次安装则启动,用户记录每一次的开机状态 */
	public static final String PREF_APP_START = "app_start";
	/** 启动模式,用户记录开机时的状态 */
	public static final String PREF_APP_START_MODE = "app_start_mode";
	/** 路由器名称,用户开机时的名称 */
	public static final String PREF_APP_START_SSID = "app_start_ssid";
	/** 路由器密码,用户开机时的密码 */
	public static final String PREF_APP_START_PWD = "app_start_pwd";
	/** 开机时间 */
	public static final String PREF_APP_START_TIME = "app_start_time";
	/** 下载最新版本号 */
	public static final String PREF_DOWNLOAD_VERSION_CODE = "download_version_code";
	/** 下载apk路径 */
	public static final String PREF_DOWNLOAD_APK_PATH = "download_apk_path";

	/** 是否是第一次启动 */
	public static final String PREF_IS_START_GUIDE = "is_start_guide";
	/** APP升级的是否忽略 */
	public static final String PREF_IS_APP_IGNORE_UPGRADE = "is_app_ignore_upgrade";
	/** OS升级的是否忽略 */
	public static final String PREF_IS_OS_IGNORE_UPGRADE = "is_os_ignore_upgrade";
	/** 是否第一次输入密码登录 */
	public static final String PREF_IS_FIRST_LOGIN = "is_frist_login";
	/** 是否登录 */
	public static final String PREF_IS_LOGIN = "is_login";
	/** 设备SN号 */
	public static final String PREF_SN = "sn";
	/** token密码 */
	public static final String PREF_TOKEN_PWD = "token_pwd";
	/** token */
	public static final String PREF_TOKEN = "token";

	// ---------------------联网情况--------------------------
	/** 是否联网 */
	public static final String PREF_IS_ONLINE = "is_online";
	/** WIFI密码 */
	public static final String PREF_WIFI_PASSWORD = "wifi_password";
	/**
	 * Preference entries are found by these exact key strings, including ones above such as
	 * is_frist_login, so editing a key's text strands any values saved under the old text.
	 */
	public static final String PREF_LAST_PLAYED = "last_played";
	public static final String PREF_ONLINE_LAST_PLAYED = "online_last_played";

	/**
	 * VALUE_YES and VALUE_NO are text, not booleans, so String.equals against one of them fails
	 * for any other spelling or letter case.
	 */
	public static final String PREF_MODIFY_GUEST_SSID_STATE = "modify_guest_ssid_state";
	public static final String VALUE_YES = "yes";
	public static final String VALUE_NO = "no";

	// ----------公用的结果值--------------
	public static final int CODE_FAILURE = -1;
	/**
	 * The failure codes are negative so they can never equal CODE_OK, which has the value of HTTP
	 * status 200, or positive codes such as CODE_402 and CODE_1002.
	 */
	public static final int CODE_ERROR = -2;
	public static final int CODE_OK = 200;
	public static final boolean FLAG_TRUE = true;

	/**
	 * The download and install states run from 0 through 6 with no gaps and with distinct values,
	 * so each can serve directly as a switch case.
	 */
	public static final int STATE_0 = 0;// 未下载
	public static final int STATE_1 = 1;// 正在下载
	public static final int STATE_2 = 2;// 下载完成未安装
	public static final int STATE_3 = 3;// 完成安装
	public static final int STATE_4 = 4;// 安装失败
	public static final int STATE_5 = 5;// 版本升级
	public static final int STATE_6 = 6;// 更新
	/**
	 * APK download type whose finished file also marks the entry installed, the flag it sets, and
	 * the type WebService downloads with.
	 */
	public static final int TYPE_DOWN_INSTALLED = 1;
	public static final int INSTALLED_FLAG = 1;
	/**
	 * apkDownloadOption is mutable and starts at 0, which differs from TYPE_DOWN_INSTALLED (1).
	 */
	public static int apkDownloadOption = 0;
	/**
	 * The MODE_, RESULT_, OPTION_ and BUTTON_ID_VALUE_ groups reuse the same small integers, so
	 * values from different groups compare equal and only the context of use tells them apart.
	 */
	public static final int MODE_1 = 1;// 返回1
	public static final int MODE_0 = 0;// 返回0
	public static final int MODE_2 = 2;// 返回2
	public static final int RESULT_0 = 0;// 返回0
	public static final int RESULT_1 = 1;// 返回1
	public static final int RESULT_2 = 2;// 返回2
	public static final String TEXT_INSTALL = "安装";
	public static final String TEXT_INSTALLING = "安装中";
	public static final String TEXT_OPEN = "打开";
	public static final String TEXT_UPGRADE = "升级";
	public static final String TEXT_UPDATING = "更新中";
	/**
	 * TEXT_INSTALL_AGAIN holds the same text as TEXT_INSTALL, so a label check cannot tell the two
	 * states apart by text alone.
	 */
	public static final String TEXT_INSTALL_AGAIN = "安装";
	public static final String TEXT_RETRY = "重试";
	public static final String TEXT_PACKAGE_NOT_DOWNLOADED = "安装包未下载";
	public static final String TEXT_PACKAGE_DOWNLOADED = "安装包已下载";
	public static final String TEXT_PLEASE_WAIT = "请稍等...";

	// 用户接口地址
	public static String URL_HOST_A = "http://203.0.113.10";
	/**
	 * Each user endpoint below uses the URL_HOST_B host and differs only in its r query parameter,
	 * so moving that host means updating each one. These fields are non-final and can be
	 * reassigned at run time.
	 */
	public static String URL_LOGIN = "http://203.0.113.11/apiv2/?r=users/Login";
	public static String URL_UPDATE_USER = "http://203.0.113.11/apiv2/?r=users/update";
	public static String URL_USER_INFO = "http://203.0.113.11/apiv2/?r=users/Userinfo";
	public static String URL_SEND_SMS = "http://203.0.113.11/apiv2/?r=api/sendsms";
	public static String URL_SMS_VALIDATE = "http://203.0.113.11/apiv2/?r=api/smsvalidate";
	public static String URL_HOST_B = "http://203.0.113.11";
	public static final String TEXT_OPERATION_FAILED = "操作不成功";
	public static final String TEXT_UNKNOWN_ERROR = "未知错误";
	public static final String TEXT_SUCCESS = "操作成功";
	/** 网络失败提示 **/
	public static final String TEXT_TIMEOUT_RETRY = "联网超时，请重试...";
	/** 密码为空 **/
	public static final String TEXT_PASSWORD_EMPTY = "密码为空";
	/** 密码错误 **/
	public static final String TEXT_PASSWORD_ERROR = "密码错误";

	// 获取应用接口参数
	public static final String PATH_APP_LIST = "/index.php/app/appcache/get_list/0?type=app";
	/**
	 * PATH_ values begin with a slash and carry no host. They are joined to a base URL at run
	 * time, as BatteryInfoFetcher joins its own path to MyApp.routerBaseUrl.
	 */
	public static final String PATH_GAME_LIST = "/index.php/app/appcache/get_list/0?type=game";
	/**
	 * Each LOCAL URL is a fixed LAN host followed by the matching list path above, so a change to
	 * PATH_APP_LIST or PATH_GAME_LIST does not reach these strings.
	 */
	public static final String URL_APP_LIST_LOCAL = "http://192.168.33.1/index.php/app/appcache/get_list/0?type=app";
	public static final String URL_GAME_LIST_LOCAL = "http://192.168.33.1/index.php/app/appcache/get_list/0?type=game";
	/**
	 * JSON field lookups are case-sensitive, so each key must equal the field name in the reply
	 * exactly.
	 */
	public static final String JSON_KEY_PKG = "pkg";
	public static final String JSON_KEY_NAME = "name";
	public static final String JSON_KEY_DOWN_URL = "downurl";
	public static final String JSON_KEY_ICON = "icon";
	public static final String JSON_KEY_VERSION_NAME = "versionname";
	public static final String JSON_KEY_VERSION_CODE = "versioncode";
	public static final String JSON_KEY_SIZE = "size";
	public static final String JSON_KEY_SIGN_MD5 = "signmd5";
	public static final String JSON_KEY_INFOS = "infos";
	public static final String JSON_KEY_DOWNLOADS = "downloads";

	// -----------------升级通知相关-----------------------
	public static final int CODE_402 = 402;// 无新升级
	/**
	 * ACTION_HTTP_UPGRADE_INFO is a short word, while ACTION_HTTP_UPGRADE_INFO_BROADCAST puts a
	 * broadcast namespace in front of it. Android matches intent actions as whole strings, so the
	 * two never match each other.
	 */
	public static final String ACTION_HTTP_UPGRADE_INFO = "httpupgradeinfo";
	public static final String ACTION_APP_NOTIFY = "appnoty";
	public static final String ACTION_MY_WIFI_DIRECT = "mywifidriect";
	public static final int MODE_DIRECT_0 = 0;
	public static final int MODE_DIRECT_1 = 1;
	public static final String ACTION_WIFI_DIRECT_COMMAND = "wifidriectcommand";
	public static final String DEFAULT_KEY = "abcdef";
	
	public static final String PATH_ENABLE_WIFI_P2P = "/index.php/config/lan/enable_wifi_p2p";
	/**
	 * The enable call is a path joined to a base URL, whereas the disable URL has its host fixed
	 * in the string, so the two reach different hosts whenever the base differs.
	 */
	public static final String URL_DISABLE_WIFI_P2P = "http://192.168.22.1/index.php/config/lan/disable_wifi_p2p";
	
	public static final String ACTION_CLOSE_ACTIVITY = "closeactivity";
	
	public static String guestSsid;
	/**
	 * Prefix of the box's own Wi-Fi name; set from R.string.ssid_prefix in MyApp.onCreate.
	 */
	public static String SSID_PREFIX = "WXB_";
	/**
	 * Unlike the literal constants, this value is computed when the class loads, so
	 * MyApp.getInstance() must already return the application. If it doesn't, class loading fails,
	 * and every later access to a non-inlined member of this class fails as well.
	 */
	public static final String GUEST_SSID_PREFIX = MyApp.getInstance().getString(com.bratenor.zhuiju.R.string.guest_ssid_prefix);
	// -------------------------------------------延时器--------------------------
	public static final int TIMEOUT_MS = 10000;
	public static final String EMPTY_VALUE = "";
	public static final String DEFAULT_VALUE = "";
	// -----------------------------------------常量--------------------------
	public static final String KEY_VIDEO_INFO = "videoinfo";
	public static final String KEY_SUBSCRIBE = "subscribe";
	public static final String KEY_CONFIGURATION = "configuration";
	public static final String KEY_FIREWARE_STATUS = "firewarestatus";
	public static final String KEY_USER_INFO = "user_info";
	/**
	 * KEY_USER_INFO and PREF_USER_INFO hold the same text, so a value stored under one of them is
	 * read back under the other.
	 */
	public static final String PREF_USER_INFO = "user_info";
	
	// -------------------JSON--------------------------
	public static final String JSON_KEY_ACTION = "action";
	public static final String JSON_KEY_IS_SET = "isset";
	public static final String JSON_KEY_SIZE_COUNT = "size_count";
	public static final String JSON_KEY_STATUS = "status";
	public static final String JSON_KEY_ERROR_CODE = "errorcode";
	public static final String JSON_KEY_DATA = "data";
	/**
	 * The get and set WLAN paths differ from their guest forms only in the index query parameter,
	 * wlan versus guest0.
	 */
	public static final String PATH_GET_WLAN_CONFIG = "/index.php/config/lan/get_wlan_config?index=wlan";
	public static final String PATH_GET_GUEST_WLAN_CONFIG = "/index.php/config/lan/get_wlan_config?index=guest0";
	public static final String PATH_SET_WLAN_CONFIG = "/index.php/config/lan/set_wlan_config?index=wlan";
	public static final String PATH_SET_GUEST_WLAN_CONFIG = "/index.php/config/lan/set_wlan_config?index=guest0";
	public static final String PATH_APPCACHE_GAME = "/appcache/game/";
	
	public static final String ACTION_INTERCEPT_APP_SET = "interceptappset";

	//-------新版广播---------
	public static final String ACTION_INTERCEPT_DOWNLOAD = "com.zhixiang.broadcast.intercept_download";
	public static final String EXTRA_APP_INFO = "app_info_entity";
	public static final String EXTRA_ACTION = "action";
	/**
	 * This is the intercept-download action with _PROCESS appended. Actions match as whole
	 * strings, so a receiver must register each one separately.
	 */
	public static final String ACTION_INTERCEPT_DOWNLOAD_PROCESS = "com.zhixiang.broadcast.intercept_download_PROCESS";
	public static final String EXTRA_PROCESS_INT = "process_int";

	public static final String ACTION_USER_ACTION="com.zhixiang.broadcast.useraction";
	public static final String EXTRA_ACTION_INT="action_int";
	public static final int OPTION_0=0;
	public static final int OPTION_1=1;
	/**
	 * OPTION_1_ALT equals OPTION_1, so code comparing against either one accepts the same value.
	 */
	public static final int OPTION_1_ALT=1;

	public static final String ACTION_HTTP_UPGRADE_INFO_BROADCAST = "com.zhixiang.broadcast.httpupgradeinfo";

	//--------------
	public static final String VALUE_OK = "OK";
	public static final String VALUE_PASS = "pass";
	public static final String VALUE_DROP = "drop";
	public static final int CODE_1002 = 1002;

	//surf
	public static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getPath() + "/";
	
	/**
	 * SDCARD_ROOT is read from Environment once, when the class loads, and ends in a slash. The
	 * directories here are concatenated onto it, with subtitle, videocache and img nested inside
	 * WXBDownLoad. A later change to the storage path is not reflected in them.
	 */
	public static final String DIR_WXB_DOWNLOAD = SDCARD_ROOT + "WXBDownLoad/";

	public static final String DIR_SUBTITLE = SDCARD_ROOT + "WXBDownLoad/subtitle/";

	public static final String DIR_VIDEO_CACHE = SDCARD_ROOT + "WXBDownLoad/videocache/";

	public static final String DIR_IMG_CACHE = SDCARD_ROOT + "WXBDownLoad/img/";

	// -------------------------------搜索相关
		public static boolean searchPageOpened = false;
		/**
		 * Search state is mutable and shared: paging starts at index 1 with a count of 1 and zero
		 * results.
		 */
		public static boolean searchLoading = false;
		public static int searchMode = 0;
		public static int searchPageIndex = 1;
		public static int searchPageCount = 1;
		public static int searchResultCount = 0;


		// ----------------------远程服务器-------------------

		// 远程服务器
		public static String URL_SERVER_MAIN = "http://203.0.113.12:8080/";// 服务器
		/**
		 * The servlet paths begin with a slash and carry no host. PATH_WXB_REQ_SERVLET_ALT holds
		 * the same path as PATH_WXB_REQ_SERVLET.
		 */
		public static final String PATH_APP_REQ_SERVLET = "/vfs/servlet/AppReqServlet";// 应用管理
		public static final String PATH_WXB_REQ_SERVLET = "/vfs/servlet/WxbReqServlet";// 用户行为统计
		public static final String PATH_USER_REQ_SERVLET = "/vfs/servlet/UserReqServlet";// 用户管理
		public static final String PATH_WXB_REQ_SERVLET_ALT = "/vfs/servlet/WxbReqServlet";// App行为统计
		
		// ------------------------------------------远程数据库-------------------------------
		public static final String DB_RECORD = "record_db";
		public static final String DB_PLAYER = "player_db";
		public static final String TABLE_PLAY_RECORD = "play_record";
		public static final String KEY_LAST_VIDEO_ID = "last_videoid";
		public static final String KEY_LAST_PLAY_ID = "last_playid";
		public static final String KEY_IS_LAST = "islast";
		public static final String DEFAULT_DEVICE_ID = "22012344321";

		// ------------------------------------------时间相关------------------
		public static final long INTERVAL_HOUR_MS = 3600000;
		/**
		 * INTERVAL_HOUR_MS is 60 × 60 × 1000 = 3600000 ms and INTERVAL_MINUTE_MS is 60 × 1000 =
		 * 60000 ms. Both are long, so products with them stay in long arithmetic.
		 */
		public static final long INTERVAL_MINUTE_MS = 60000;

		// ------------------------------------------SN配置------------------
		// 设备SN配置
		public static final String PATH_GET_SN = "/index.php/config/sys/sys_get_sn";
		// ----------------Head-Server---------------
		public static final String URL_HEAD_SERVER = "http://headserver.example/";

//		-----------------------Guest开关、wan联网相关路径定义-------------------------------
		public static final String PATH_GET_INTERNET_STATUS = "/index.php/config/wan/get_internet_status";
		/**
		 * The WAN and station paths are relative like the other PATH_ values and need a base URL
		 * in front of them.
		 */
		public static final String PATH_GET_WAN_STATUS = "/index.php/config/wan/get_wan_status";
		public static final String PATH_GET_WAN_CONFIG = "/index.php/config/wan/get_wan_config";
		public static final String PATH_SET_WAN_CONFIG = "/index.php/config/wan/set_wan_config";
		public static final String PATH_GET_WAN_TYPE = "/index.php/config/wan/get_wan_type";
		public static final String PATH_GET_STA_STATUS = "/index.php/config/wan/get_sta_status";
		// --------------------------启动wxbservice------------------------
		public static final String ACTION_START_WXB = "com.bratenor.zhuiju.service.httpServer.startwxb";
		public static final String PREF_START_WXB = "sharedpreferences_startwxb";
		// --------------------------intent extra相关------------------------
		public static final String EXTRA_BUTTON_ID = "ButtonId";
		/**
		 * Button ids 0, 1 and 4 are not contiguous, so code must not assume that every value
		 * between them is a valid id.
		 */
		public static final int BUTTON_ID_VALUE_1 = 1;
		public static final int BUTTON_ID_VALUE_0 = 0;
		public static final int BUTTON_ID_VALUE_4 = 4;
		public static final int FLAG_VALUE_1 = 1;
		public static final int FLAG_VALUE_0 = 0;

		
		
		
		
		
		public final static String ACTION_SHOW_CONFIG_FILE = "showconfigfile";
		public final static String ACTION_SHOW_FIRST_CONFIG = "showfirstconfig";

		// ---------------------扫描服务发送给服务列表数据类型------------------------
		public static final String KEY_GUEST_LIST_INFO = "guestlistinfo";
		/**
		 * KEY_GATEWAY_IP's text is get_way_ip, and any reader must use that exact spelling.
		 */
		public static final String ACTION_SCAN = "scan";
		public static final String KEY_SSID = "ssid";
		public static final String KEY_PWD = "pwd";
		public static final String KEY_IS_GUEST = "is_guest";
		public static final String KEY_GATEWAY_IP = "get_way_ip";
		public static final String KEY_IS_RE_LOGIN = "is_re_login";
		// -----------------------url相关------------------------------
		// 判断本机与服务器内外网连接状态所需url配置
		public static final String URL_WEFI_LAN = "http://router.example:80/";
		/**
		 * HOST_WEFI_LAN is the host part of URL_WEFI_LAN and HOST_GATEWAY_IP is the host part of
		 * URL_GATEWAY, so each pair must be changed together.
		 */
		public static final String HOST_WEFI_LAN = "router.example";
		public static final String HOST_GATEWAY_IP = "192.168.144.1";
		public static final String URL_GATEWAY = "http://192.168.144.1:80/";
		public static final String URL_BACKUP_SERVER = "http://10.18.112.41/";
		// 判断本机与路由器guest网络连接状态所需url配置
		public static final String URL_WEFI_GUEST = "http://guest.example/";

		public static final String PATH_GET_STA_CONFIG = "/index.php/config/wan/get_sta_config";
		public static final String PATH_SET_STA_CONFIG = "/index.php/config/wan/set_sta_config";
		public static final String PATH_GET_STA_LIST = "/index.php/config/wan/get_sta_list";

		// ------------------------定制相关--------------------------
		// 获取设备信息接口：
		public static final String PATH_GET_DEV_INFO = "/index.php/config/sys/sys_get_devinfo";

		/**
		 * The video paths are relative and, like the other PATH_ values, need a base URL in front
		 * of them before use.
		 */
		public static final String PATH_PLAY_SUBSCRIBE = "/index.php/video/video/play_subscribe";
		public static final String PATH_PLAY_UNSUBSCRIBE = "/index.php/video/video/play_unsubscribe";
		public static final String PATH_VIDEO_ADD = "/index.php/video/video/video_add";
}
