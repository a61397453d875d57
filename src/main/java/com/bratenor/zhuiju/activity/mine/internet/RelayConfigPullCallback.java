/*
 * Parses the router's reply about the current relay connection and posts a result code to
 * activity.timeoutHandler: 1000, 1001, 2000 or 3000, the codes read by RelayConfigMessageHandler.
 * Every posted message except 2000 carries the refreshFlag in arg1. Two activity counters bound
 * the retries. retryCount counts consecutive HTTP failures and is reset by any reply that arrives.
 * failCount counts replies whose state_info is "link up" without a connected state.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.bean.WifiBean;

import org.json.JSONException;
import org.json.JSONObject;

class RelayConfigPullCallback extends RequestCallBack<String> {

	final RelayConfigActivity activity;
	RelayConfigPullCallback(RelayConfigActivity activity, final boolean refreshFlag) {
		this.activity = activity;
		this.refreshFlag = refreshFlag;
	}

	final boolean refreshFlag;
	@Override
	public void onFailure(HttpException arg0, String arg1) {
		Log.i(RelayConfigActivity.TAG, "onFailure=" + arg0 + ";exceptionCode = "+arg0.getExceptionCode());
		// With retryCount at 0 to 4, the request is repeated via 1001 after 2 s. Starting from 0,
		// the sixth failure in a row posts 2000 instead.
		if(activity.retryCount<5){
			//获取当前中继请求失败时，尝试重新连接
			activity.retryCount += 1;
			Log.i(RelayConfigActivity.TAG, "重新尝试获取当前中继");
			//重新获取数据
			Message msg = activity.timeoutHandler.obtainMessage(1001);
			msg.arg1 = refreshFlag? 1 : 0;
			activity.timeoutHandler.sendMessageDelayed(msg, 2000);
		}else{
			Log.i(RelayConfigActivity.TAG, "获取当前中继失败");
			activity.timeoutHandler.sendEmptyMessage(2000);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		// Reset as soon as any reply arrives, even if its body later reports an error.
		activity.retryCount =0;
		String result = arg0.result;
		Log.i(RelayConfigActivity.TAG, "pullRelayConfig onsuccess");
		try {
			JSONObject obj = new JSONObject(result);
			// A status errorcode other than "OK" ends loading with 2000. A missing status object
			// throws JSONException and leads to the same code.
			if (!"OK".equals(obj.getJSONObject("status").optString("errorcode"))) {
				activity.timeoutHandler.sendEmptyMessage(2000);
			} else {
				JSONObject data = obj.getJSONObject("data");
					String ssid = data.optString("ssid");
					String encryption = data.optString("encryption");
					int state = data.optInt("state");
					String stateInfo = data.optString("state_info");					
					String charset = data.optString("charset");
					int signal = data.optInt("signal");
					int channel = data.optInt("channel");
					
					String pwd = data.optString("key");

					WifiBean wifibean = new WifiBean(ssid, pwd, encryption,
							signal, channel, state, charset);

					// An empty key or "none" (in any case) means the router holds no password for
					// this network.
					if ("none".equalsIgnoreCase(wifibean.getPwd())
							|| "".equalsIgnoreCase(wifibean.getPwd())) {
						wifibean.setSaved(false);
					} else {
						wifibean.setSaved(true);
					}
					// Any encryption value other than "NONE", compared case-insensitively, marks
					// the network as encrypted.
					if (!wifibean.getEncryption().equalsIgnoreCase(
							"NONE")) {
						wifibean.setHasEncryption(true);
					} else {
						wifibean.setHasEncryption(false);
					}

					Message msg = activity.timeoutHandler.obtainMessage();
					msg.obj = wifibean;
					int delayTime=0;
					// state 1 means connected and posts 1000. Otherwise, "link up" is polled again
					// after 2 s while failCount is below 6, which allows six retries from 0, and
					// then falls to 3000. Any other state goes straight to 3000.
					if(state==1){
						msg.what =1000;

					}else if("link up".equals(stateInfo)){
						//重新获取数据
						if(activity.failCount<6){
							activity.failCount +=1;
							msg.what = 1001;
							delayTime=2000;
						}else{
							msg.what =3000;
						}
					}else{
						msg.what =3000;
					}

					// delayTime stays 0 except for the link-up retry, so the other codes are
					// delivered at once.
					msg.arg1 = refreshFlag? 1 : 0;

					activity.timeoutHandler.sendMessageDelayed(msg, delayTime);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.timeoutHandler.sendEmptyMessage(2000);
		}catch(Exception e){
			e.printStackTrace();
			activity.timeoutHandler.sendEmptyMessage(2000);
		}
	}

}
