/*
 * Runs device authentication as a chain of steps passed through a Handler. start fetches the
 * serial number from the router, while setSn and useDefaultSn supply one directly.
 * DeviceMessageHandler then either reuses the stored token or stamps the current time and requests
 * a new token from the app auth URL. The HTTP callbacks only post messages, so all state changes
 * and listener calls happen in handleMessage. The serial number, the pwd timestamp and the token
 * are kept in PrefsHelper, not in this object.
 */
package com.bratenor.zhuiju.activity.global.device;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.token.decoder.fun.TokenUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.util.regex.Pattern;

public class DeviceAuthManager {
	
	protected static final String TAG = DeviceAuthManager.class.getSimpleName();
	
	private static final String PREAUTH_URL = AppConstants.URL_HOST_B + "/wxbhead/preauth.php";
	private static final String APPAUTH_URL = AppConstants.URL_HOST_B + "/wxbhead/appauth.php";

	/**
	 * Message codes for the handler. DeviceMessageHandler and both response callbacks use the
	 * literal values 0 to 5, so these numbers must stay in step with them.
	 */
	private static final int MSG_SN_RESULT = 0;
	private static final int MSG_SN_FAIL = 1;
	private static final int MSG_PWD_OK = 2;
	private static final int MSG_PWD_FAIL = 3;
	private static final int MSG_TOKEN_OK = 4;
	private static final int MSG_TOKEN_FAIL = 5;
	public static final String SN_PATH = "/index.php/config/sys/sys_get_sn";
	private static String[] ERROR_CODES = new String[] {
			"2E0001",
			"2E0002",
			"2E0003",
			"2E0004",
			"2S0002"
	};

	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * creates this manager, and that thread must have one.
	 */
	Handler handler = new DeviceMessageHandler(this);
	DeviceAuthListener listener;
	Context context;

	public DeviceAuthManager(Context context, DeviceAuthListener listener) {
		this.context = context;
		this.listener = listener;
	}
	
	public void start() {
		pullSn();
	}

	public void useDefaultSn() {
		Message msg = handler.obtainMessage();
		msg.what = MSG_SN_RESULT;
		// fallback serial number
		msg.obj  = "22012344321";
		handler.sendMessage(msg);
	}
	
	public void setSn(String sn) {
		// Clearing the token first makes isValidAuthInfo fail, so even an unchanged serial number
		// leads to a new token request.
		PrefsHelper.setToken("");
		Message msg = handler.obtainMessage();
		msg.what = MSG_SN_RESULT;
		// An empty serial number is replaced by the fallback; null is passed on unchanged.
		msg.obj  = "".equals(sn)? "22012344321":sn;
		handler.sendMessage(msg);
	}

	private void pullSn() {
		HttpUtils utils = new HttpUtils();
		utils.configTimeout(5000);
		utils.configSoTimeout(5000);
		utils.configHttpCacheSize(0);
		utils.configRequestRetryCount(1);
		utils.configCurrentHttpCacheExpiry(100);
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		utils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + SN_PATH,
				params, new SnResponseCallback(this));
	}

	final void sendTimestamp() {
		// Seconds, because isFresh compares in seconds. The value is boxed to Long, which the
		// handler casts back.
		long current = System.currentTimeMillis()/1000;
		Message msg = handler.obtainMessage();
		msg.what = MSG_PWD_OK;
		msg.obj  = current;
		handler.sendMessage(msg);
	}

	final void pullAuthToken() {
		String sn  = PrefsHelper.getSn();
		String pwd = String.valueOf(PrefsHelper.getPwd());
		// pwd is the decimal text of the stored timestamp. It is sent on its own and is also
		// folded into authInfo together with the serial number.
		String authInfo = TokenUtils.authInfoEncode(sn, 1, pwd);
		
		Log.d(TAG, "sn:" + sn);
		
		HttpUtils utils = new HttpUtils();
		utils.configTimeout(5000);
		
		RequestParams  params = new RequestParams();
		params.addQueryStringParameter("pwd", pwd);
		params.addQueryStringParameter("authInfo", authInfo);
		
		Log.d(TAG, APPAUTH_URL);
		utils.send(HttpRequest.HttpMethod.GET, APPAUTH_URL, params,
				new TokenResponseCallback(this));
	}
	
	public static boolean isValidAuthInfo(String authInfo) {
		// Accepts exactly 72 lowercase hex characters; an uppercase letter or any other length
		// fails. The empty check keeps null away from the matcher.
		Pattern pattern = Pattern.compile("[a-f0-9]{72}");
		if (!TextUtils.isEmpty(authInfo)
				&& pattern.matcher(authInfo).matches()) {
			return true;
		}
		return false;
	}

	// true while less than twelve hours have passed
	public static boolean isFresh(long authTime) {
		long current = System.currentTimeMillis()/1000;
		// The limit is 43200 seconds. With authTime 1000, a current time of 44199 is fresh and
		// 44200 is not, and an authTime of 0 is never fresh.
		if (current - authTime < 24*3600/2) {
			return true;
		}
		return false;
	}
	
	public static boolean isKnownErrorCode(String code) {
		boolean ret = false;
		for (int i = 0; i < ERROR_CODES.length; i++) {
			// The comparison ignores case, and a null code matches no entry, so null returns
			// false.
			if (ERROR_CODES[i].equalsIgnoreCase(code)) {
				ret = true;
				break;
			}
		}
		return ret;
	}
}
