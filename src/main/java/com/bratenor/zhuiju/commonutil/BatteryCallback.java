/*
 * Handles the HTTP reply to the battery request that BatteryInfoFetcher sends and turns it into a
 * Handler message. The message is MSG_SUCCESS carrying a parsed BatteryBean, or MSG_FAILURE on a
 * network error, a non-OK status or unparsable JSON. Parsing of the data block is handed back to
 * the fetcher.
 */
package com.bratenor.zhuiju.commonutil;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.mine.bean.BatteryBean;

import org.json.JSONObject;

class BatteryCallback extends RequestCallBack<String> {
	final BatteryInfoFetcher fetcher;
	final Handler handler;

	BatteryCallback(BatteryInfoFetcher mBatteryInfoFetcher, Handler mHandler) {
		this.fetcher = mBatteryInfoFetcher;
		this.handler = mHandler;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		handler.sendEmptyMessage(BatteryInfoFetcher.MSG_FAILURE);
		Log.d(BatteryInfoFetcher.TAG, "Batteryinfo onFailure" + error);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String resultStr = responseInfo.result;
			Log.d(BatteryInfoFetcher.TAG, "Batteryinfo onSuccess" + resultStr);
			JSONObject resultobj = new JSONObject(resultStr);
			JSONObject split1 = resultobj.getJSONObject("status");
			// The reply must hold a status object whose errorcode equals OK ignoring case, so "ok"
			// also passes. A missing status throws JSONException, which the catch turns into
			// MSG_FAILURE.
			if ("OK".equalsIgnoreCase(split1.optString("errorcode"))) {
				BatteryBean battery = fetcher.parseBatteryInfo(responseInfo.result);
				Message msg = handler.obtainMessage(
						BatteryInfoFetcher.MSG_SUCCESS, battery);
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(BatteryInfoFetcher.MSG_FAILURE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(BatteryInfoFetcher.MSG_FAILURE);
		}
	}
}
