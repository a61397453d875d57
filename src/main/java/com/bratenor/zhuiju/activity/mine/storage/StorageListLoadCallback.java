/*
 * Parses the storage list reply and hands the result to PlugStorageHandler. On an OK
 * status.errorcode, in any case, each element of data.storage becomes a StoreInfoBean in array
 * order, and the whole list is posted as MSG_STORAGE_LOAD_OK. Otherwise MSG_STORAGE_LOAD_FAIL is
 * posted with a reason string. The handler compares that reason with no storage to choose between
 * the no-card state and a toast.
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

class StorageListLoadCallback extends RequestCallBack<String> {

	final PlugStorageActivity activity;

	StorageListLoadCallback(PlugStorageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		Log.wtf(PlugStorageActivity.TAG, msg, exception);
		UmengUtil.reportError(activity.getApplicationContext(), exception, msg);
		// The transport message becomes msg.obj, so the failure toast can show it.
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
					// Usage is read from the key uesed; optString gives an empty string for any
					// absent key.
					String uesed = item.optString("uesed");
					String available = item.optString("available");
					// The percent sign is stripped before parsing: "45%" becomes 45, and an absent
					// key becomes "0" and so 0. An empty or other non-digit value makes valueOf
					// throw, and then the whole reply fails.
					int rates = Integer.valueOf(item.optString("rates", "0")
							.replace("%", ""));

					list.add(new StoreInfoBean(type, name, state, size, uesed,
							available, rates));
				}

				Message msg = activity.handler.obtainMessage(
						PlugStorageHandler.MSG_STORAGE_LOAD_OK, list);
				activity.handler.sendMessage(msg);
			} else {
				// The reason comes from status.errinfo through optString, so an absent key gives
				// an empty string, which the handler shows in a toast.
				String errorinfo = object.getJSONObject("status").optString(
						"errinfo");
				activity.handler.sendMessage(activity.handler.obtainMessage(
						PlugStorageHandler.MSG_STORAGE_LOAD_FAIL, errorinfo));
			}

		} catch (Exception e) {
			e.printStackTrace();
			UmengUtil.reportError(activity.getApplicationContext(), e,
					e.toString());
			activity.handler.sendMessage(activity.handler.obtainMessage(
					PlugStorageHandler.MSG_STORAGE_LOAD_FAIL, e.toString()));
		}
	}
}
