/*
 * Parses the reply for a single storage entry into a StoreInfoBean and posts it as
 * MSG_STORAGE_INFO_LOAD_OK, which the handler answers with scheduleRebootCheck. Every failure
 * posts MSG_STORAGE_INFO_LOAD_FAIL with no obj: a transport error, a non-OK status.errorcode, a
 * missing status or data object, or a body that is not JSON. Transport and parse failures are also
 * reported through UmengUtil.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.mine.bean.StoreInfoBean;
import com.bratenor.zhuiju.commonutil.UmengUtil;

import org.json.JSONObject;

class StorageInfoRequestCallback extends RequestCallBack<String> {

	final PlugStorageActivity activity;

	StorageInfoRequestCallback(PlugStorageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		Log.wtf(PlugStorageActivity.TAG, msg, exception);
		UmengUtil.reportError(activity.getApplicationContext(), exception, msg);
		activity.handler.sendEmptyMessage(PlugStorageHandler.MSG_STORAGE_INFO_LOAD_FAIL);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		try {
			String result = responseInfo.result;
			Log.d(PlugStorageActivity.TAG, "onSuccess:" + result);
			JSONObject object = new JSONObject(result);
			String errorcode = object.getJSONObject("status").getString(
					"errorcode");
			if ("OK".equalsIgnoreCase(errorcode)) {

				// Fields come straight from data, and usage is read from the key used. Absent
				// string keys become empty strings. rates uses optInt, which gives 0 for a missing
				// key or for text such as "45%" that is not a number.
				JSONObject obj = object.getJSONObject("data");
				String type = obj.optString("type");
				String name = obj.optString("name");
				String state = obj.optString("state");
				String size = obj.optString("size");
				String uesed = obj.optString("used");
				String available = obj.optString("available");
				int rates = obj.optInt("rates");

				StoreInfoBean info = new StoreInfoBean(type, name, state, size,
						uesed, available, rates);

				Message msg = activity.handler.obtainMessage(
						PlugStorageHandler.MSG_STORAGE_INFO_LOAD_OK, info);
				activity.handler.sendMessage(msg);
			} else {
				activity.handler.sendEmptyMessage(PlugStorageHandler.MSG_STORAGE_INFO_LOAD_FAIL);
			}

		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(PlugStorageHandler.MSG_STORAGE_INFO_LOAD_FAIL);
			UmengUtil.reportError(activity.getApplicationContext(), e,
					e.toString());
		}
	}
}
