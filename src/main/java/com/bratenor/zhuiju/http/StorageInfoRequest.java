/*
 * Sends one GET for the box's video free space to MyApp.routerBaseUrl plus a fixed path, with the
 * common box parameters, and reports through the caller's Handler. The callback parses the JSON
 * answer. Only a status.errorcode of "OK" (in any case) with a parseable data block yields
 * MSG_SUCCESS; any other answer, parse error or HTTP failure yields MSG_FAILURE.
 */
package com.bratenor.zhuiju.http;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import org.json.JSONObject;

/**
 * 查询盒子视频存储空间（get_video_free_space）。结果发给 handler：MSG_SUCCESS（100）带
 * StoreInfoBean，MSG_FAILURE（200）为失败。
 */
public class StorageInfoRequest {

	private static final String TAG = StorageInfoRequest.class.getSimpleName();
	private static final String FREE_SPACE_PATH = "/index.php/config/sys/get_video_free_space";
	private static final int MSG_SUCCESS = 100;
	private static final int MSG_FAILURE = 200;

	public static void queryStorageInfo(Handler handler, Context context) {
		HttpUtils http = new HttpUtils();
		// Five-second connect and read timeouts with no retries, so an unanswered request ends in
		// onFailure instead of being sent again.
		http.configTimeout(5000);
		http.configSoTimeout(5000);
		http.configRequestRetryCount(0);
		// A 100 ms cache expiry keeps a repeated query from reusing a stored answer for longer
		// than that.
		http.configCurrentHttpCacheExpiry(100);
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(context, params);
		http.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + FREE_SPACE_PATH, params,
				new StorageInfoCallback(handler));
	}

	/**
	 * data:{use_count:"NN%", size, available, uesed}，大小单位 MB；use_count 去掉末尾的 % 即百分比。
	 */
	private static class StorageInfoCallback extends RequestCallBack<String> {
		final Handler handler;

		StorageInfoCallback(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			Log.d(TAG, "onSuccess:" + responseInfo.result);
			try {
				JSONObject result = new JSONObject(responseInfo.result);
				if ("OK".equalsIgnoreCase(result.getJSONObject("status").optString("errorcode"))) {
					JSONObject data = result.getJSONObject("data");
					String useCount = data.getString("use_count");
					// Drops the last character, the percent sign: "37%" gives 37. An empty string
					// or a non-number throws, which is caught below and becomes MSG_FAILURE.
					int usepercent = Integer.parseInt(useCount.substring(0, useCount.length() - 1));
					// optLong gives 0 when size or available is missing, so those fields do not
					// fail the parse.
					StoreInfoBean bean = new StoreInfoBean(data.optLong("size"), data.optLong("available"), usepercent);
					handler.sendMessage(handler.obtainMessage(MSG_SUCCESS, bean));
					// Returning here keeps the failure message below from being sent after a
					// success.
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(MSG_FAILURE);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Log.d(TAG, "onFailure:" + msg);
			handler.sendEmptyMessage(MSG_FAILURE);
		}
	}
}
