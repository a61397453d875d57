/*
 * Fetches the router's serial number (SN) and sends the outcome to a SnCallback. fetchSn can show
 * a loading dialog, then sends a GET whose SnRequestCallback2 parses the reply and posts message 0
 * with the SN, or message 1, to this fetcher's handler. SnMessageHandler then dismisses the
 * dialog, stores the SN, starts token authentication and calls the callback. SnRequestCallback2,
 * SnMessageHandler and SnTokenCallback all read the handler, context, callback and dialog fields
 * directly.
 */
package com.bratenor.zhuiju.activity.global;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.customview.CustomDialog;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

public class SnFetcher {
	/**
	 * The no-argument Handler constructor binds to the current thread's Looper. The fetcher must
	 * therefore be created on a thread that has one, and all callback methods run on that thread.
	 */
	Handler handler = new SnMessageHandler(this);
	
	Context context;
	SnCallback callback;
	LoadingDialog progressDialog = null;
	protected static final String TAG = SnFetcher.class.getSimpleName();
	private static final int PRIVATE_STATE_OK = 0;
	private static final int PRIVATE_STATE_FAIL = 1;

	public SnFetcher(SnCallback callback, Context context){
		this.callback = callback;
		this.context = context;
		this.progressDialog = new LoadingDialog(context, true);
	}
	
	public void fetchSn(boolean showLoadingDialog) {
		if(showLoadingDialog){
			progressDialog.setMessage("请稍等");
			// The message is always set, but the dialog is shown only when a context is present.
			if (context != null) {
				progressDialog.show();
			}
		}

		HttpUtils httpClient = new HttpUtils();
		httpClient.configTimeout(5000);
		httpClient.configSoTimeout(5000);
		httpClient.configHttpCacheSize(0);
		// Allows one retry after the first failure, with 5 s connect and read timeouts.
		httpClient.configRequestRetryCount(1);
		httpClient.configCurrentHttpCacheExpiry(100);

		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		
		String uri = MyApp.routerBaseUrl + "/index.php/config/sys/sys_get_sn";

		httpClient.send(HttpRequest.HttpMethod.GET, uri, params, new SnRequestCallback2(this));
		
	}

	/**
	 * Base class that callers extend. Each hook has a default that logs, and onSnFail also shows a
	 * prompt offering to reconnect, so a subclass that overrides it replaces that prompt.
	 */
	public static abstract class SnCallback{
		
		public void onSnSuccess() {
			Log.d(TAG, "onGetSnSuccess");
		}
		
		/**
		 * Needs a non-null context; SnMessageHandler calls this only when fetcher.context is set.
		 */
		public void onSnFail(Context context){
			Log.d(TAG, "onGetSnFail");
			Log.d(TAG, context.toString());
			CustomDialog.Builder dialog = new CustomDialog.Builder(context);
			dialog.setTitle("提示").setMessage(
					context.getResources().getString(R.string.tip_app_disconnected))
					.setPositiveButton("是", new ReconnectClickListener(this, context)).setNegativeButton("否", null).show();
		}
		
		public void onSnDiffWithPrevious() {
			Log.d(TAG, "onGetSnDiffWithPrevious");
		}

	}
}
