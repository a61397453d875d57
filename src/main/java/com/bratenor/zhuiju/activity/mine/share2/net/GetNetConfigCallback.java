/*
 * Handles the guest network config reply. An OK errorcode has GuestApi.parseNetConfig build a
 * NetWorkInfo, which is posted as message 3 with the info in obj. Any other code, a parse
 * exception or a transport failure posts empty message 4.
 */
package com.bratenor.zhuiju.activity.mine.share2.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.mine.share2.bean.NetWorkInfo;

import org.json.JSONObject;

class GetNetConfigCallback extends RequestCallBack<String> {

	final Handler handler;
	final GuestApi api;

	GetNetConfigCallback(final GuestApi api, final Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String result = responseInfo.result;
			Log.d(GuestApi.TAG, "getGuestNetConfig onSuccess" + result);
			JSONObject jsonObject = new JSONObject(result);
			String state = jsonObject.getJSONObject("status").optString(
					"errorcode");
			if ("OK".equalsIgnoreCase(state)) {
				// parseNetConfig catches its own JSON errors and returns a NetWorkInfo anyway. A
				// reply missing data.status therefore still arrives as message 3, with unset
				// fields.
				NetWorkInfo info = api.parseNetConfig(responseInfo.result);
				Message msg = handler.obtainMessage(3, info);
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(4);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		handler.sendEmptyMessage(4);
		Log.d(GuestApi.TAG, "onFailure:" + msg + ";" + error.toString());

	}

}
