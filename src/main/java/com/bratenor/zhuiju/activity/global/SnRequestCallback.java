/*
 * Handles the router's serial-number reply. When status.errorcode is "OK", the sn is read from
 * data. If ssid and pwd are both present, the decrypted password is saved with the ssid through
 * CommonUtil.saveLoginSession. MSG_SN_RESULT is then sent with the sn. A non-OK status or any
 * exception still sends MSG_SN_RESULT, but with no object; only an HTTP failure sends
 * MSG_SN_ERROR.
 */
package com.bratenor.zhuiju.activity.global;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.CryptoUtils;

import org.json.JSONObject;

final class SnRequestCallback extends RequestCallBack<String> {
	final Handler handler;
	final Context context;

	SnRequestCallback(Handler handler, Context context) {
		this.handler=handler;
		this.context = context;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		// The log carries only the failure message from xUtils.
		Log.e(ServerRequests.TAG, "获取盒子SN失败：" + msg);
		handler.sendEmptyMessage(ServerRequests.MSG_SN_ERROR);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String content = responseInfo.result;
			// the response carries the Wi-Fi password, so its content is not logged
			Log.d(ServerRequests.TAG, "获取盒子SN成功");
			JSONObject jsonObject = new JSONObject(content);
			// getJSONObject throws when status or data is missing, which sends MSG_SN_RESULT with
			// no sn through the catch below.
			JSONObject status = jsonObject.getJSONObject("status");
			if ("OK".equals(status.getString("errorcode"))) {
				JSONObject jo = jsonObject.getJSONObject("data");
				String sn = jo.optString("sn");
				String ssid = jo.optString("ssid");
				String pwd = jo.optString("pwd");
				// Credentials are saved only when both fields are non-empty; otherwise the stored
				// session is left unchanged.
				if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(pwd)) {
					// Decryption runs inside the try, so if it throws, the save and the sn message
					// are both skipped and the catch sends MSG_SN_RESULT with no object.
					String psw = CryptoUtils.decrypt(pwd, "REPLACE_WITH_AES_KEY");
					CommonUtil.saveLoginSession(context, ssid, psw, false);
				}
				Message message = handler.obtainMessage();
				message.what = ServerRequests.MSG_SN_RESULT;
				// The receiver reads the serial from obj; the fallback paths below send the same
				// code with obj left null.
				message.obj = sn;
				handler.sendMessage(message);
			} else {
				handler.sendEmptyMessage(ServerRequests.MSG_SN_RESULT);
			}

		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(ServerRequests.MSG_SN_RESULT);
		}
	}
}
