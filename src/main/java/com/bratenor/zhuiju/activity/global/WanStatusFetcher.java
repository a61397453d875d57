/*
 * Sends a GET for the router's WAN status and hands the reply to WanStatusCallback. That callback
 * posts either STATE_SUCCESS with a RelayInfoBean or STATE_FAIL to the given handler, so callers
 * switch on those two constants.
 */
package com.bratenor.zhuiju.activity.global;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

public class WanStatusFetcher {
	public static final int STATE_SUCCESS = 0;
	public static final int STATE_FAIL = 1;
	
	static final String TAG = WanStatusFetcher.class.getSimpleName();
	
	public void fetchWanStatus(Context context, Handler handler) {
		// Sets 10 s both in the constructor and through the config calls, twice the 5 s the other
		// router queries here use, and allows one retry.
		HttpUtils httpClient = new HttpUtils(10000);
		httpClient.configSoTimeout(10000);
		httpClient.configTimeout(10000);
		httpClient.configCurrentHttpCacheExpiry(100);
		httpClient.configRequestRetryCount(1);

		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);

		String uri = MyApp.routerBaseUrl + "/index.php/config/wan/get_wan_status";

		httpClient.send(HttpRequest.HttpMethod.GET, uri, params, new WanStatusCallback(this, handler));
	}
}
