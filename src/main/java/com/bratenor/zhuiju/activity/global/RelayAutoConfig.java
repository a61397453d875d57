/*
 * Sends a single GET to the router's set_sta_auto path with the common request parameters plus a
 * state value, normally STATE_ON or STATE_OFF. RelayAutoStateCallback only logs the result, so
 * callers get no sign of whether the change took effect.
 */
package com.bratenor.zhuiju.activity.global;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

public class RelayAutoConfig {

	public static final String STATE_ON = "on";
	public static final String STATE_OFF = "off";
	protected static final String TAG = RelayAutoConfig.class.getSimpleName();
	private static final String SET_AUTO_PATH = "/index.php/config/wan/set_sta_auto";

	/**
	 * 开启或者关闭 自动中继功能
	 * 
	 * @param state
	 */
	public static void setAutoState(String state) {
		Log.d(TAG, "state:" + state);
		HttpUtils httpClient = new HttpUtils();
		// Uses 3 s connect and read timeouts with no retries and no HTTP cache, so each toggle is
		// sent once and never answered from a cached reply.
		httpClient.configTimeout(3000);
		httpClient.configSoTimeout(3000);
		httpClient.configHttpCacheSize(0);
		httpClient.configRequestRetryCount(0);
		httpClient.configCurrentHttpCacheExpiry(0);

		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		params.addQueryStringParameter("state", state);

		// The target comes from MyApp.routerBaseUrl, which must already point at the current
		// router.
		String uri = MyApp.routerBaseUrl + SET_AUTO_PATH;
		httpClient.send(HttpRequest.HttpMethod.GET, uri, params, new RelayAutoStateCallback());
	}

}
