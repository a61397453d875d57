/*
 * Reads the router's WAN status reply for RelayIgnoreActivity, keeping only the sta section, and
 * posts it as a RelayInfoBean in message 0 to uiHandler. Any failure posts message 1 instead. That
 * covers a network error, an errorcode other than OK (compared ignoring case), a missing status,
 * data or sta object, and a parse error.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.mine.internet.bean.RelayInfoBean;

import org.json.JSONObject;

class PullWanStatusCallBack extends RequestCallBack<String> {

	final RelayIgnoreActivity activity;

	PullWanStatusCallBack(RelayIgnoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		Log.d(RelayIgnoreActivity.TAG, "pullWanStatus onFailure:" + arg1);
		activity.uiHandler.sendEmptyMessage(1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		try {
			String json = arg0.result;

			Log.d(RelayIgnoreActivity.TAG, "pullWanStatus onSuccess\n" + json);

			JSONObject jsonObj = new JSONObject(json);
			JSONObject statusObj = jsonObj.getJSONObject("status");
			String errorCode = statusObj.optString("errorcode");
			if ("OK".equalsIgnoreCase(errorCode)) {
				// getJSONObject throws when data or sta is absent, and the catch turns that into
				// message 1.
				JSONObject dataObj = jsonObj.getJSONObject("data");
				JSONObject staObj = dataObj.getJSONObject("sta");
				boolean exist = "yes".equals(staObj.optString("exist"));
				String ssid = staObj.optString("ssid");
				String encryption = staObj.optString("encryption");
				// Only the exact string "connect" and a net_state of integer 1 count as up;
				// anything else, including missing fields, gives false.
				boolean physicsState = "connect".equals(staObj.optString("physics_state"));
				boolean netState = staObj.optInt("net_state") == 1;
				String ipAddress = staObj.optString("ipaddr");
				String netMask = staObj.optString("netmask");
				String gateway = staObj.optString("gateway");
				String dns = staObj.optString("dns");
				String dns2 = staObj.optString("dns2");
				// dns may hold several whitespace-separated servers, and only the first is kept;
				// for example, "a b" becomes "a".
				String[] split = dns.split("\\s{1,}");
				if (split.length > 0) {
					dns = split[0];
				}
				RelayInfoBean relayInfo = new RelayInfoBean(ssid, encryption, physicsState, netState, ipAddress, netMask, gateway, dns, dns2, exist);
				Log.d(RelayIgnoreActivity.TAG, "relayInfo:" + relayInfo.toString());

				// what 0 matches the RelayIgnoreHandler case that passes the bean to
				// showRelayInfo.
				Message msg = activity.uiHandler.obtainMessage(0, relayInfo);
				activity.uiHandler.sendMessage(msg);
			} else {
				activity.uiHandler.sendEmptyMessage(1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			activity.uiHandler.sendEmptyMessage(1);
		}
	}
}
