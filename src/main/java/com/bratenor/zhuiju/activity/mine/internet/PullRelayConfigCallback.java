/*
 * Turns the router's current station config reply into a WifiBean and delivers it on the handler
 * given to RelayConfigFetcher. A nonzero state yields MSG_RELAY_CONNECTED and state 0 yields
 * MSG_RELAY_DISCONNECTED, both with the bean in msg.obj. A network failure, a non-OK errorcode or
 * any exception yields MSG_RELAY_FAILED with no object.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.bean.WifiBean;

import org.json.JSONException;
import org.json.JSONObject;

class PullRelayConfigCallback extends RequestCallBack<String> {

	final RelayConfigFetcher owner;

	final Handler handler;

	PullRelayConfigCallback(RelayConfigFetcher owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		Log.i(RelayConfigFetcher.TAG, "获取当前中继失败");

		handler.sendEmptyMessage(RelayConfigFetcher.MSG_RELAY_FAILED);
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		String rsp = response.result;
		Log.i(RelayConfigFetcher.TAG, "pullRelayConfig onsuccess");

		try {
			JSONObject rootObj = new JSONObject(rsp);
			JSONObject statusObject = rootObj.getJSONObject("status");
			String errorcode = statusObject.optString("errorcode");
			if (!"OK".equals(errorcode)) {
				handler.sendEmptyMessage(RelayConfigFetcher.MSG_RELAY_FAILED);
			} else {
				JSONObject dataObj = rootObj.getJSONObject("data");
				String ssid = dataObj.optString("ssid");
				String encryption = dataObj.optString("encryption");
				// optInt gives 0 when state is missing or not numeric, which is then reported as
				// disconnected.
				int state = dataObj.optInt("state");
				String stateInfo = dataObj.optString("state_info");
				String customerDesc = dataObj.optString("charset");
				int signal = dataObj.optInt("signal");
				int channel = dataObj.optInt("channel");
				String pwd = dataObj.optString("key");

				// 生成wifibean
				WifiBean bean = new WifiBean(ssid, pwd, encryption, signal, channel, state, customerDesc);
				// The bean counts as saved only when the key is neither "none" (in any case) nor
				// empty; for example, key "abc123" gives saved true and key "NONE" gives false.
				if (!"none".equalsIgnoreCase(bean.getPwd()) && !"".equalsIgnoreCase(bean.getPwd())) {
					bean.setSaved(true);// 有密码，
				} else {
					bean.setSaved(false);
				}
				// Only an encryption of "NONE" in any case, as returned by getEncryption, means an
				// open network; any other value marks it encrypted.
				if (!bean.getEncryption().equalsIgnoreCase("NONE")) {
					bean.setHasEncryption(true);
				} else {
					bean.setHasEncryption(false);
				}
				// obtainMessage takes a pooled Message already targeted at this handler, so
				// sendMessage delivers it there.
				Message msg = handler.obtainMessage();
				msg.obj = bean;
				if (state == 0) {
					msg.what = RelayConfigFetcher.MSG_RELAY_DISCONNECTED;
				} else {
					msg.what = RelayConfigFetcher.MSG_RELAY_CONNECTED;
				}
				handler.sendMessage(msg);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			handler.sendEmptyMessage(RelayConfigFetcher.MSG_RELAY_FAILED);
		} catch (Exception ex) {
			ex.printStackTrace();
			handler.sendEmptyMessage(RelayConfigFetcher.MSG_RELAY_FAILED);
		}
	}
}
