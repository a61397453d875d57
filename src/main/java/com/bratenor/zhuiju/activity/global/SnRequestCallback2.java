/*
 * Parses the sys_get_sn reply for SnFetcher and posts the outcome to the fetcher's handler, where
 * SnMessageHandler continues on that handler's thread. A network failure, an errorcode other than
 * "OK" or any parse error posts 1.
 */
package com.bratenor.zhuiju.activity.global;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

// handler messages: 0 = SN received, 1 = failure
class SnRequestCallback2 extends RequestCallBack<String>{

	final SnFetcher fetcher;

	SnRequestCallback2(SnFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.d(SnFetcher.TAG, "pullDeviceSN:onFailure"+msg);
		fetcher.handler.sendEmptyMessage(1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String result = responseInfo.result;
			Log.d(SnFetcher.TAG, "pullDeviceSN:onSuccess");
			JSONObject o = new JSONObject(result);
			JSONObject status = o.getJSONObject("status");
			// getString throws when errorcode is absent, and the catch below turns that into
			// message 1.
			String errorCode = status.getString("errorcode");
			if(!"OK".equals(errorCode)){
				fetcher.handler.sendEmptyMessage(1);
			}else{
				JSONObject data = o.getJSONObject("data");
				// optString gives an empty string when sn is missing; SnMessageHandler treats that
				// as a failure too.
				String sn = data.optString("sn");
				// obtainMessage takes a Message from the shared pool instead of allocating one.
				Message msg = fetcher.handler.obtainMessage();
				msg.what = 0;
				msg.obj = sn;
				fetcher.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			fetcher.handler.sendEmptyMessage(1);
		}
	}
	

}
