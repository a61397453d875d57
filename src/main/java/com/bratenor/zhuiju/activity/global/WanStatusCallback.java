/*
 * Parses the router's WAN status reply into a RelayInfoBean and posts it to the handler with
 * WanStatusFetcher.STATE_SUCCESS. A network failure, an errorcode other than "OK", a missing
 * data.sta object or any parse error posts STATE_FAIL with no object. String and number flags from
 * the reply become booleans here, so the bean holds only true or false for them.
 */
package com.bratenor.zhuiju.activity.global;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.mine.internet.bean.RelayInfoBean;

import org.json.JSONObject;

class WanStatusCallback extends RequestCallBack<String> {
	final WanStatusFetcher fetcher;
	final Handler handler;

	WanStatusCallback(WanStatusFetcher fetcher, Handler handler) {
		this.fetcher = fetcher;
		this.handler = handler;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		Log.d(WanStatusFetcher.TAG, "getWanStatus onFailure:" + s);
		handler.sendEmptyMessage(WanStatusFetcher.STATE_FAIL);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		Log.d(WanStatusFetcher.TAG, "getWanStatus:" + result);
		try {
			JSONObject jsonObj = new JSONObject(result);
			JSONObject jsonStatus = jsonObj.getJSONObject("status");
			String errorCode = jsonStatus.optString("errorcode");
			if (!"OK".equals(errorCode)) {
				handler.sendEmptyMessage(WanStatusFetcher.STATE_FAIL);
				return;
			}
			JSONObject data = jsonObj.getJSONObject("data");
			JSONObject staJson = data.optJSONObject("sta");
			if (staJson == null) {
				handler.sendEmptyMessage(WanStatusFetcher.STATE_FAIL);
				return;
			}
			boolean exist = false;
			String existString = staJson.optString("exist");
			// Only the exact string "yes" counts; a missing field or any other value means false.
			if ("yes".equals(existString)) {
				exist = true;
			}
			String ssid = staJson.optString("ssid");
			String encryption = staJson.optString("encryption");
			boolean physics_state = false;
			String ps = staJson.optString("physics_state");
			// Only "connect" marks the physical link as up.
			if ("connect".equals(ps)) {
				physics_state = true;
			}
			// optInt gives 0 when net_state is absent, and only 1 means connected.
			int netstate = staJson.optInt("net_state");
			boolean net_state = false;
			if (netstate == 1)
				net_state = true;
			String ipaddr = staJson.optString("ipaddr");
			String netmask = staJson.optString("netmask");
			String gateway = staJson.optString("gateway");

			String oldDns = staJson.optString("dns");
			// Keeps the first whitespace-separated entry, so "A B" gives "A". An empty dns stays
			// empty, and a value of only spaces splits into no parts, so the original string is
			// kept.
			String[] array = oldDns.split("\\s{1,}");
			String dns = oldDns;
			if (array.length > 0) {
				dns = array[0];
			}
			// dns2 is taken as it stands, without splitting.
			String dns2 = staJson.optString("dns2");
			RelayInfoBean info = new RelayInfoBean(ssid, encryption, physics_state, net_state,
					ipaddr, netmask, gateway, dns, dns2, exist);
			Log.d(WanStatusFetcher.TAG, "relayInfo:" + info.toString());
			Message msg = handler.obtainMessage(WanStatusFetcher.STATE_SUCCESS, info);
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(WanStatusFetcher.STATE_FAIL);
		}
	}

}
