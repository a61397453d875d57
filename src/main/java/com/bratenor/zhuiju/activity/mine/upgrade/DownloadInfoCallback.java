/*
 * Parses a download-status JSON reply and turns it into Handler message codes, the same codes
 * UpgradeProgressHandler switches on. If the reply's status errorcode is "OK", a "ret" field in
 * data is read as a task-start result: 0 posts 3 and anything else posts -3. Without "ret", State
 * "complet" posts 2 and State "download" posts 1, each carrying Received_Percentage as obj. Any
 * other state, a non-OK status, a parse exception or an HTTP failure posts -2.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class DownloadInfoCallback extends RequestCallBack<String> {
	final UpgradeProgressActivity activity;
	final Handler handler;

	DownloadInfoCallback(UpgradeProgressActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			final String result = responseInfo.result;
			Log.i(UpgradeProgressActivity.TAG, "pullDownlaodInfo onsuccess:\n" + result);
			final JSONObject obj = new JSONObject(result);
			final JSONObject status = obj.getJSONObject("status");
			final String errorcode = status.optString("errorcode");
			// The match ignores case, so "ok" is accepted too.
			if ("OK".equalsIgnoreCase(errorcode)) {
				final JSONObject data = obj.getJSONObject("data");
				if (data.has("ret")) {
					// The default of -1 means a missing or non-numeric ret is taken as a failed
					// start (-3).
					final int downLoadTaskRet = data.optInt("ret", -1);
					if (0 == downLoadTaskRet) {
						handler.sendEmptyMessage(3);
					} else {
						handler
								.sendEmptyMessage(-3);
					}
				} else {
					final int Total_Percentage = data
							.optInt("Total_Percentage");
					final int Received_Percentage = data
							.optInt("Received_Percentage");
					final String State = data.optString("State");
					Log.d(UpgradeProgressActivity.TAG, "当前下载state： " + State + "->"
									+ Received_Percentage);
					// A case-insensitive match against the literal exactly as written; any other
					// State value posts -2.
					if ("complet".equalsIgnoreCase(State)) {
						// 下载成功，进入升级状态
						Message message = handler.obtainMessage();
						message.what = 2;
						// The int is boxed to Integer, which the receiving handler casts back
						// before use.
						message.obj = Received_Percentage;
						handler.sendMessage(message);
					} else if ("download".equalsIgnoreCase(State)) {
						Message message = handler.obtainMessage();
						message.what = 1;
						message.obj = Received_Percentage;
						handler.sendMessage(message);
					} else {
						handler.sendEmptyMessage(-2);
					}
				}

			} else {
				handler.sendEmptyMessage(-2);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			handler.sendEmptyMessage(-2);
		}
	}

	@Override
	public void onFailure(HttpException msg, String e) {
		Log.d(UpgradeProgressActivity.TAG, "pullDownlaodInfo:" + e);
		handler.sendEmptyMessage(-2);

	}
}
