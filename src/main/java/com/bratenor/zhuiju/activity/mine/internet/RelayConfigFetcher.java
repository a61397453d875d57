/*
 * Starts an asynchronous GET to the router's get_sta_status endpoint with the common request
 * parameters. It hands the reply to PullRelayConfigCallback, which posts one of the three
 * MSG_RELAY codes below to the caller's handler.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

public class RelayConfigFetcher {

	public static final int MSG_RELAY_CONNECTED = 1001;

	public static final int MSG_RELAY_DISCONNECTED = 1002;

	public static final int MSG_RELAY_FAILED = 1003;

	static final String TAG = RelayConfigFetcher.class.getSimpleName();

	public void fetchRelayConfig(Handler handler) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// Common parameters are added to the same RequestParams before sending, so they travel
		// with the request.
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		// A new HttpUtils is built per call, and MyApp.routerBaseUrl is read at call time, so it
		// must already point at the router.
		http.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + "/index.php/config/wan/get_sta_status", params, new PullRelayConfigCallback(this, handler));
	}
}
