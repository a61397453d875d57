/*
 * Static helpers that start GET requests through xUtils and report back through a Handler.
 * requestSn asks the router for its serial data and passes the reply to SnRequestCallback.
 * pingServer fetches a fixed external address and passes the reply to InternetCheckCallback. Both
 * use a retry count of 1 and an HTTP cache size of 0.
 */
package com.bratenor.zhuiju.activity.global;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

public class ServerRequests {

	/**
	 * Message codes for the caller's Handler: results use the 3000x values and errors the 4000x
	 * values.
	 */
	public static final int MSG_SN_RESULT = 30000;
	public static final int MSG_HEAD_RESULT = 30001;
	public static final int MSG_SN_ERROR = 40000;
	public static final int MSG_HEAD_ERROR = 40001;
	static final String TAG = ServerRequests.class.getSimpleName();

	public static void requestSn(Handler handler, final Context context) {
		HttpUtils client = new HttpUtils();
		// Connect and read timeouts of 5 seconds each.
		client.configTimeout(5 * 1000);
		client.configSoTimeout(5 * 1000);
		client.configHttpCacheSize(0);
		client.configRequestRetryCount(1);
		client.configCurrentHttpCacheExpiry(100);
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		// The URL is MyApp.routerBaseUrl plus the serial endpoint path, so routerBaseUrl must be
		// set first.
		client.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + "/index.php/config/sys/sys_get_sn", params, new SnRequestCallback(handler,context));
	}
	


	public static void pingServer(final Handler ha) {
		HttpUtils client = new HttpUtils();
		// Timeouts of 2 seconds, shorter than requestSn's, so an unreachable server is reported
		// sooner.
		client.configTimeout(2 * 1000);
		client.configSoTimeout(2 * 1000);
		client.configHttpCacheSize(0);
		client.configRequestRetryCount(1);
		client.configCurrentHttpCacheExpiry(100);
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		client.send(HttpRequest.HttpMethod.GET, "http://server.example/", new InternetCheckCallback(ha));

	}

}
