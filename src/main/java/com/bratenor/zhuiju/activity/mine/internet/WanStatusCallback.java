/*
 * Parses the router's WAN status reply for InternetStateActivity as the second step of its
 * refresh. The wan section becomes activity.lineInfo and the sta section becomes
 * activity.relayInfo, each only when present, so a missing section keeps the earlier value. After
 * that, message 1 makes the handler update its states and redraw. A network failure, a non-OK
 * errorcode, missing status or data, or any parse exception posts -1 instead.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.mine.internet.bean.LineInfoBean;
import com.bratenor.zhuiju.activity.mine.internet.bean.RelayInfoBean;

import org.json.JSONObject;

class WanStatusCallback extends RequestCallBack<String> {

	final InternetStateActivity activity;

	WanStatusCallback(InternetStateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		Log.d(InternetStateActivity.TAG, "getWanStatus onFailure:" + arg1);
		activity.handler.sendEmptyMessage(-1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		String json = arg0.result;
		Log.d(InternetStateActivity.TAG, "getWanStatus:" + json);
		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONObject statusObj = jsonObj.getJSONObject("status");
			String errorCode = statusObj.optString("errorcode");
			if (!"OK".equals(errorCode)) {
				activity.handler.sendEmptyMessage(-1);
			} else {
				JSONObject dataObj = jsonObj.getJSONObject("data");
				// optJSONObject returns null instead of throwing, so a reply may carry either
				// section alone.
				JSONObject wanObj = dataObj.optJSONObject("wan");
				if (wanObj != null) {
					// Flags are strict matches: exist only for "yes", physical state only for
					// "connect" and net state only for integer 1; missing fields give false.
					boolean exist = "yes".equals(wanObj.optString("exist"));
					String proto = wanObj.optString("proto");
					boolean physicsState = "connect".equals(wanObj.optString("physics_state"));
					boolean netState = wanObj.optInt("net_state") == 1;
					String ipAddress = wanObj.optString("ipaddr");
					String netMask = wanObj.optString("netmask");
					String gateway = wanObj.optString("gateway");
					String dns = wanObj.optString("dns");
					String dns2 = wanObj.optString("dns2");
					// Keeps only the first whitespace-separated DNS server; for example, "a b"
					// gives "a".
					String[] split = dns.split("\\s{1,}");
					if (split.length > 0) {
						dns = split[0];
					}
					activity.lineInfo = new LineInfoBean(proto, physicsState, netState, ipAddress, netMask, gateway, dns, dns2, exist);
					Log.d(InternetStateActivity.TAG, "lineInfo:" + activity.lineInfo.toString());
				}
				// The sta section is parsed with the same rules as wan, plus the SSID and
				// encryption.
				JSONObject staObj = dataObj.optJSONObject("sta");
				if (staObj != null) {
					boolean exist = "yes".equals(staObj.optString("exist"));
					String ssid = staObj.optString("ssid");
					String encryption = staObj.optString("encryption");
					boolean physicsState = "connect".equals(staObj.optString("physics_state"));
					boolean netState = staObj.optInt("net_state") == 1;
					String ipAddress = staObj.optString("ipaddr");
					String netMask = staObj.optString("netmask");
					String gateway = staObj.optString("gateway");
					String dns = staObj.optString("dns");
					String dns2 = staObj.optString("dns2");
					String[] split = dns.split("\\s{1,}");
					if (split.length > 0) {
						dns = split[0];
					}
					activity.relayInfo = new RelayInfoBean(ssid, encryption, physicsState, netState, ipAddress, netMask, gateway, dns, dns2, exist);
					Log.d(InternetStateActivity.TAG, "relayInfo:" + activity.relayInfo.toString());
				}
				// Sent even when both sections are absent, so the views refresh with the earlier
				// values.
				activity.handler.sendEmptyMessage(1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
