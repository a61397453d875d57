/*
 * Parses the router's list of scanned networks and posts it to activity.timeoutHandler. A good
 * reply is sent as 6000, with the list in obj and refreshFlag in arg1. HTTP failure, a non-OK
 * status or a JSON error is sent as 7000. Each entry becomes a WifiBean with relay state 0. It
 * counts as saved when its key is neither empty nor "none", and as encrypted when its encryption
 * is not "NONE". A separate copy of every bean also goes into activity.cachedWifiList.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.bean.WifiBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RelayWifisCallback extends RequestCallBack<String> {

	final RelayConfigActivity activity;
	final boolean refreshFlag;
	RelayWifisCallback(RelayConfigActivity activity, boolean refreshFlag) {
		this.activity = activity;
		this.refreshFlag = refreshFlag;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		Log.i(activity.TAG, "pullRelayWifis onFailure:" + arg0 + ";arg1="
				+ arg1);
		activity.timeoutHandler.sendEmptyMessage(7000);

	}


	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		String result = arg0.result;
		Log.i(activity.TAG, "pullRelayWifis onsuccess");
		try {
			JSONObject obj = new JSONObject(result);
			
			if (!"OK".equals(obj.getJSONObject("status").optString("errorcode"))) {
				activity.timeoutHandler.sendEmptyMessage(7000);
			} else {
				
				// A new list handed to the handler, which copies its items into activity.wifiList.
				List<WifiBean> lastWifiList = new ArrayList<WifiBean>();
				
				
				JSONArray posts = obj.getJSONArray("data");

				// Cleared only after the status check passes and "data" is an array. If an item
				// fails to parse partway through, the cache keeps only the entries before it and
				// 7000 is posted.
				activity.cachedWifiList.clear();
				for (int i = 0; i < posts.length(); i++) {
					JSONObject item = posts.getJSONObject(i);
					String ssid = item.optString("ssid");
					String charset = item.optString("charset");
					String encryption = item.optString("encryption");
					int signal = item.optInt("signal");
					int channel = item.optInt("channel");
					String pwd =item.optString("key");

					WifiBean wifibean = new WifiBean(ssid, pwd, encryption, signal, channel, 0, charset);
					// Example: key "NONE" or "" gives saved=false, while key "abc123" gives
					// saved=true.
					if ("none".equalsIgnoreCase(pwd) || "".equalsIgnoreCase(pwd)) {
						wifibean.setSaved(false);
					} else {
						wifibean.setSaved(true);
					}
					if (!wifibean.getEncryption().equalsIgnoreCase(
							"NONE")) {
						wifibean.setHasEncryption(true);
					} else {
						wifibean.setHasEncryption(false);
					}
					lastWifiList.add(wifibean);


					// A second bean with the same values goes to the cache, so later changes to
					// the displayed beans do not reach the cached ones.
					WifiBean cached = new WifiBean(ssid, pwd, encryption,
							signal, channel, 0, charset);
					cached.setSaved(wifibean.isSaved());
					cached.setHasEncryption(wifibean.isHasEncryption());
					activity.cachedWifiList.add(cached);
					
				}
				
				Message msg = activity.timeoutHandler.obtainMessage();
				msg.what =6000;
				msg.obj = lastWifiList;
				// Passes the caller's refreshFlag on, and RelayConfigMessageHandler forwards it to
				// requestStaStatus.
				msg.arg1 = refreshFlag ? 1 : 0;
				activity.timeoutHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.timeoutHandler.sendEmptyMessage(7000);
		}
	}
}
