/*
 * Parses the router's serial-number reply and turns every outcome into a message for
 * DeviceAuthManager's handler. It posts the serial number on success, and code 1 on HTTP failure,
 * on a non-OK status or on any exception. When the reply carries both ssid and pwd, it also
 * decrypts pwd and saves the login session.
 */
package com.bratenor.zhuiju.activity.global.device;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.CryptoUtils;

import org.json.JSONObject;

class SnResponseCallback extends RequestCallBack<String> {

	final DeviceAuthManager manager;

	SnResponseCallback(DeviceAuthManager manager) {
		this.manager = manager;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.e(DeviceAuthManager.TAG, "pullDeviceSN:onFailure" + msg);
		manager.handler.sendEmptyMessage(1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String content = responseInfo.result;
			Log.d(DeviceAuthManager.TAG, "pullDeviceSN:onSuccess");
			// A missing status or data object throws, and the catch reports it as failure.
			JSONObject jresult = new JSONObject(content);
			JSONObject jstatus = jresult.getJSONObject("status");
			if ("OK".equals(jstatus.getString("errorcode"))) {
				JSONObject jdata = jresult.getJSONObject("data");
				// optString returns an empty string for a missing key, so an absent sn is posted
				// as empty and is not replaced by the fallback.
				String sn = jdata.optString("sn");
				String ssid = jdata.optString("ssid");
				String pwd = jdata.optString("pwd");
				// Both ssid and pwd must be non-empty. If decryption throws, the catch reports
				// failure and no serial number is posted.
				if (!(TextUtils.isEmpty(ssid) || TextUtils.isEmpty(pwd))) {
					String decrypted = CryptoUtils.decrypt(pwd,
							"AES_KEY_16_BYTES");
					CommonUtil.saveLoginSession(manager.context, ssid,
							decrypted, false);
				}
				Message msg = manager.handler.obtainMessage();
				msg.what = 0;
				msg.obj = sn;
				manager.handler.sendMessage(msg);
			} else {
				manager.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			manager.handler.sendEmptyMessage(1);
		}
	}
}
