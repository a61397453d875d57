/*
 * Parses the same storage list reply as StorageListLoadCallback but feeds the polling loop. A
 * parsed list goes out as MSG_POLL_SUCCESS, where the handler waits for an sd entry in state ok. A
 * non-OK status or a parse error goes out as MSG_POLL_FAILED, which calls fetchStorageInfo. A
 * transport failure instead posts MSG_STORAGE_LOAD_FAIL, which closes the dialog and shows the
 * reason rather than retrying.
 */
package com.bratenor.zhuiju.activity.mine.storage;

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

class StorageListRequestCallback extends RequestCallBack<String> {

	final PlugStorageActivity activity;

	StorageListRequestCallback(PlugStorageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		Log.wtf(PlugStorageActivity.TAG, msg, exception);
		UmengUtil.reportError(activity.getApplicationContext(), exception, msg);
		activity.handler.sendMessage(activity.handler.obtainMessage(
				PlugStorageHandler.MSG_STORAGE_LOAD_FAIL, msg));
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

				JSONObject obj = object.getJSONObject("data");
				JSONArray arr = obj.getJSONArray("storage");
				ArrayList<StoreInfoBean> list = new ArrayList<StoreInfoBean>();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject item = arr.getJSONObject(i);

					String type = item.optString("type");
					String name = item.optString("name");
					String state = item.optString("state");
					String size = item.optString("size");
					String uesed = item.optString("uesed");
					String available = item.optString("available");
					// "45%" parses to 45 and an absent key to 0; any other non-numeric text
					// throws, and the reply counts as a failed poll.
					int rates = Integer.valueOf(item.optString("rates", "0")
							.replace("%", ""));

					list.add(new StoreInfoBean(type, name, state, size, uesed,
							available, rates));
				}

				Message msg = activity.handler.obtainMessage(
						PlugStorageHandler.MSG_POLL_SUCCESS, list);
				activity.handler.sendMessage(msg);
			} else {
				// The reason travels in obj, but the MSG_POLL_FAILED case does not read it.
				String errorinfo = object.getJSONObject("status").optString(
						"errinfo");
				activity.handler.sendMessage(activity.handler.obtainMessage(
						PlugStorageHandler.MSG_POLL_FAILED, errorinfo));
			}

		} catch (Exception e) {
			e.printStackTrace();
			UmengUtil.reportError(activity.getApplicationContext(), e,
					e.toString());
			activity.handler.sendMessage(activity.handler.obtainMessage(
					PlugStorageHandler.MSG_POLL_FAILED, e.toString()));
		}
	}
}
