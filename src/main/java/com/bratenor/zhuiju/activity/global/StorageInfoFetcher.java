/*
 * Sends a GET for storage information to the router and leaves the parsing to StorageInfoCallback,
 * which posts either a StoreInfoBean list or error text to the given handler. Callers switch on
 * message codes 0 and 1 in that handler.
 */
package com.bratenor.zhuiju.activity.global;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

public class StorageInfoFetcher {
	public static final String STATUS_OK = "ok";
	public static final int STATE_NORMAL = 0;
	public static final int STATE_WARNING = 1;
	public static final int STATE_ERROR = 2;
	public static final int STATE_UNKNOWN = 3;
	static final String TAG = StorageInfoFetcher.class.getSimpleName();
	public static final String NO_STORAGE = "no storage";
	public static final String NO_SD_CARD = "no sd card";

	public void fetchStorageInfo(Context context, Handler handler) {
		HttpUtils httpClient = new HttpUtils();
		httpClient.configTimeout(5000);
		httpClient.configSoTimeout(5000);
		// One retry after a failure, with 5 s connect and read timeouts.
		httpClient.configRequestRetryCount(1);
		httpClient.configCurrentHttpCacheExpiry(100);

		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);

		String uri = MyApp.routerBaseUrl + "/index.php/config/sys/sys_storage_get_info";
		// Logs the URI together with its parameters before the request is sent.
		CommonUtil.logRequest(uri, params);

		// Each call gets its own callback, so overlapping fetches each post only to their own
		// handler.
		httpClient
				.send(HttpRequest.HttpMethod.GET, uri, params, new StorageInfoCallback(this, context, handler));
	}

}
