/*
 * Parses the reply to the battery detail request and passes the outcome to the activity's
 * BatteryHandler. When status.errorcode is "OK" in any letter case, it reads nine integer fields
 * from data into a BatteryDetailBean and sends it as what 0. Any other code, any parse error and
 * any transport failure send what 1.
 */
package com.bratenor.zhuiju.activity.mine.battery;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.mine.bean.BatteryDetailBean;

import org.json.JSONObject;

class BatteryDetailCallback extends RequestCallBack<String> {

	final BatteryManagerActivity activity;
	BatteryDetailCallback(BatteryManagerActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result;
		try {
			result = responseInfo.result;
			Log.d(BatteryManagerActivity.TAG, "pullbatteryDetailed:onSuccess" + result);
			JSONObject jsonObject = new JSONObject(result);
			// getJSONObject throws if status is absent; optString gives an empty string for an
			// absent errorcode, which then fails the comparison.
			String errorcode = jsonObject.getJSONObject("status").optString("errorcode");
			if ("OK".equalsIgnoreCase(errorcode)) {
				JSONObject data = jsonObject.getJSONObject("data");
				// getInt throws when a field is missing or not numeric, so one bad field drops the
				// whole reading and the catch sends what 1.
				int percent= data.getInt("percent");	
				int voltage= data.getInt("voltage");	//单位mV
				int current	= data.getInt("current");//mA
				int temp = data.getInt("temp");	
				int chargeFlag = data.getInt("chargeDischargeFlag"); //1 表示充电
				int time2empty = data.getInt("time2empty");	//剩余多长时间耗尽，单位分钟
				int time2full = data.getInt("time2full");	 //剩余多长时间充满，单位分钟
				int cycle = data.getInt("cycleCount");	 //充放电周期
				int healthInfo = data.getInt("healthInfo");	//电池健康状况 
				BatteryDetailBean bb = new BatteryDetailBean(percent, voltage, current, chargeFlag, time2empty, time2full, temp, cycle, healthInfo);
				// obtainMessage takes a pooled Message with the bean as obj, which BatteryHandler
				// case 0 reads back.
				Message message = activity.handler.obtainMessage(0,bb);
				activity.handler.sendMessage(message);
			} else {
				activity.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.d(BatteryManagerActivity.TAG, "pullbatteryDetailed onFailure:" + msg);
		activity.handler.sendEmptyMessage(1);
	}
}
