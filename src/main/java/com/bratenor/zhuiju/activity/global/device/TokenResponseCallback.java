/*
 * Parses the app auth reply and posts the token as message 4. It posts message 5 on HTTP failure,
 * on a returnCode other than "200" or on any parse error.
 */
package com.bratenor.zhuiju.activity.global.device;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;
import org.json.JSONTokener;

class TokenResponseCallback extends RequestCallBack<String> {
	final DeviceAuthManager manager;

	TokenResponseCallback(DeviceAuthManager manager) {
		this.manager = manager;
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		Log.d(DeviceAuthManager.TAG, "pullToken:onFailure" + msg);
		manager.handler.sendEmptyMessage(5);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String content = responseInfo.result;
			Log.d(DeviceAuthManager.TAG, "pullToken:onSuccess");
			JSONObject jresult = new JSONObject(content);
			String returnCode = jresult.getString("returnCode");
			if ("200".equals(returnCode)) {
				String data = jresult.optString("data");
				// The data field is read as text, and every backslash is stripped before it is
				// parsed as JSON, including any backslash inside values.
				data = data.replace("\\", "");
				new JSONTokener("xx");
				JSONObject jdata = new JSONObject(data);
				// A missing token becomes an empty string, and that empty string is still posted
				// as success.
				String token   = jdata.optString("token");
				String srcServer  = jdata.optString("srcServer");
				String srcPort    = jdata.optString("srcPort");
				String ctrlServer = jdata.optString("ctrlServer");
				String ctrlPort   = jdata.optString("ctrlPort");

				Message msg = manager.handler.obtainMessage();
				msg.what = 4;
				msg.obj  = token;
				manager.handler.sendMessage(msg);
			} else {
				manager.handler.sendEmptyMessage(5);
			}
		} catch (Exception e) {
			e.printStackTrace();
			manager.handler.sendEmptyMessage(5);
		}
	}
}
