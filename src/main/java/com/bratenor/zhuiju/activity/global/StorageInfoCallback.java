/*
 * Parses the router's storage reply into a list of StoreInfoBean and posts it to the caller's
 * handler as message 0; every failure posts message 1 with a text instead. Network failures and
 * exceptions are also reported to UmengUtil with the context.
 */
package com.bratenor.zhuiju.activity.global;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.mine.bean.StoreInfoBean;
import com.bratenor.zhuiju.commonutil.UmengUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// handler messages: 0 = storage list, 1 = error text
class StorageInfoCallback extends RequestCallBack<String> {
	final StorageInfoFetcher fetcher;
	final Context context;
	final Handler handler;

	StorageInfoCallback(StorageInfoFetcher fetcher, Context context, Handler handler) {
		this.fetcher = fetcher;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.wtf(StorageInfoFetcher.TAG, msg, error);
		UmengUtil.reportError(context, error, msg);
		handler.sendMessage(handler.obtainMessage(1,
				msg));
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String result = responseInfo.result;
			Log.d(StorageInfoFetcher.TAG, "onSuccess:" + result);

			JSONObject resultObj = new JSONObject(result);
			JSONObject jsonObj = resultObj.getJSONObject("status");
			String errorCode = jsonObj.getString("errorcode");

			// equalsIgnoreCase accepts both "ok" and "OK", while the other callbacks here require
			// "OK" exactly.
			if (!"OK".equalsIgnoreCase(errorCode)) {
				// errinfo is an empty string when absent, so message 1 can carry empty text.
				String errinfo = jsonObj.optString("errinfo");
				handler.sendMessage(handler.obtainMessage(
						1, errinfo));
				return;
			}
			JSONObject data = resultObj.getJSONObject("data");

			JSONArray array = data.getJSONArray("storage");

			ArrayList<StoreInfoBean> list = new ArrayList<StoreInfoBean>();

			// An empty storage array produces an empty list, which is still sent as message 0.
			for (int i = 0; i < array.length(); i++) {
				JSONObject storeJsonObj = array.getJSONObject(i);
				String type = storeJsonObj.optString("type");
				String name = storeJsonObj.optString("name");
				String state = storeJsonObj.optString("state");
				String size = storeJsonObj.optString("size");
				String uesed = storeJsonObj.optString("uesed");
				String available = storeJsonObj.optString("available");
				String rates = storeJsonObj.optString("rates", "0");
				// Strips the percent sign: "45%" becomes 45, and a missing rates value defaults to
				// "0". A non-integer such as "45.5%", or an empty string, throws
				// NumberFormatException, and the whole reply then goes out as message 1.
				int usedSpace = Integer.valueOf(rates.replace("%", ""));
				StoreInfoBean info = new StoreInfoBean(type, name, state, size, uesed, available, usedSpace);
				list.add(info);
			}

			Message msg = handler.obtainMessage(0,
					list);
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			// The exception text is reported and also sent as the message.
			UmengUtil.reportError(context, e, e.toString());
			handler.sendMessage(handler.obtainMessage(
					1, e.toString()));
		}
	}

}
