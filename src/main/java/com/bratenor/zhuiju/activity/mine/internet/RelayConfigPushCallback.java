/*
 * Handles the router's reply after a relay configuration for wifiBean is pushed, and reports to
 * activity.scanHandler. It posts 5000 on HTTP failure, a non-OK status or a parse error. Otherwise
 * it posts 4000 with the reply's retime as msg.obj. These are the codes RelayConfigResultHandler
 * acts on.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.bean.WifiBean;

import org.json.JSONObject;

class RelayConfigPushCallback extends RequestCallBack<String> {
	final RelayConfigActivity activity;
	final WifiBean wifiBean;
	RelayConfigPushCallback(RelayConfigActivity activity, WifiBean wifiBean){
		this.activity = activity;
		this.wifiBean = wifiBean;
	}
	@Override
	public void onFailure(HttpException arg0, String arg1) {
		Log.i(RelayConfigActivity.TAG,arg1+"**");
		activity.scanHandler.sendEmptyMessage(5000);
		Log.d(RelayConfigActivity.TAG, "push fail miss:"+System.currentTimeMillis());
		
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		
		String result = arg0.result;
		Log.i(RelayConfigActivity.TAG, "pushRelayConfig onsuccess:\n" + result);
		
		try {
			JSONObject obj = new JSONObject(result);
			if (!"OK".equals(obj.getJSONObject("status").optString("errorcode"))) {
				activity.scanHandler.sendEmptyMessage(5000);
			}else{
				
				// Stays 0 when data or retime is missing. RelayConfigResultHandler treats 0 as the
				// old-device path, which disconnects and reconnects after 15 s.
				int retime =0;
				try{
					retime = obj.getJSONObject("data").optInt("retime",0);
				}catch(Exception e){
					
				}
				// obtainMessage(what, obj) boxes retime as an Integer, which the result handler
				// unboxes.
				Message msg = activity.scanHandler.obtainMessage(4000,retime);
				activity.scanHandler.sendMessage(msg);
				//设置之前中继的wifi
				if(wifiBean.getRelay_state()==0){
					activity.pendingSsid = wifiBean.getSsid();
					Log.d(RelayConfigActivity.TAG, "lastWifiConfigName:" + activity.pendingSsid);
					
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.scanHandler.sendEmptyMessage(5000);
		}
		
	}
}
