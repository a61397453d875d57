/*
 * Turns the firmware-info HTTP response into exactly one message on the Handler given at
 * construction. Success sends what 5 with a FirmwareBean as obj. A network failure, a non-OK
 * status or any parsing error sends an empty what -5. The status errorcode must equal OK ignoring
 * case, and data fields are read with optString, so a missing field becomes an empty string rather
 * than an error.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.bean.FirmwareBean;

import java.net.URLDecoder;

import org.json.JSONObject;

final class FirmwareInfoCallback extends RequestCallBack<String> {
	
	final Handler handler;
	
	FirmwareInfoCallback(final Handler handler){
		this.handler = handler;
	}
	
	@Override
	public void onFailure(HttpException arg0, String arg1) {
		Log.d(AboutActivity.TAG, "pullFirmwareInfo fail :"+arg1);
		handler.sendEmptyMessage(-5);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		try { 
			String json = arg0.result; 
			Log.i(AboutActivity.TAG, "pullFirmwareInfo onsuccess:\n" + json);
			JSONObject infoObject = new JSONObject(json); 
			JSONObject infoObjectTemp = infoObject.getJSONObject("status"); 
			if ("OK".equalsIgnoreCase(infoObjectTemp.optString("errorcode"))) {
				JSONObject data = infoObject.getJSONObject("data"); 	
				String distribId = data.optString("distrib_id");
				String distribName = data.optString("distrib_name");
				String distribRelease = data.optString("distrib_release");
				String machine = data.optString("machine");
				String curVersionName = data.optString("cur_version_name");
				String newVersionName = data.optString("new_version_name");
				String serviceVersionName = data.optString("service_version_name");
				String serviceFirmInfo = data.optString("service_firm_info");
				// Both firmware description fields arrive URL-encoded; decoding turns, for
				// example, a%20b+c into "a b c".
				serviceFirmInfo = URLDecoder.decode(serviceFirmInfo, "utf-8");
				String newFirmInfo = data.optString("new_firm_info");
				newFirmInfo = URLDecoder.decode(newFirmInfo, "utf-8");
				
				Log.d(AboutActivity.TAG, serviceFirmInfo);
				FirmwareBean firm = new FirmwareBean(distribId, distribName, distribRelease, 
						machine, curVersionName, newVersionName, serviceVersionName, serviceFirmInfo, newFirmInfo);
				Message message = handler.obtainMessage();
				message.what = 5;
				message.obj = firm;
				handler.sendMessage(message);
			}else{
				handler.sendEmptyMessage(-5);
			}
		} catch (Exception e) { 
			e.printStackTrace(); 
			handler.sendEmptyMessage(-5);
		}
	}
}
