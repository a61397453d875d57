/*
 * Requests the router's battery summary with a GET to MyApp.routerBaseUrl plus a fixed path. The
 * outcome is reported asynchronously on the caller's Handler through BatteryCallback, using
 * MSG_FAILURE and MSG_SUCCESS. The callback calls back into parseBatteryInfo to build a
 * BatteryBean from the reply's data object.
 */
package com.bratenor.zhuiju.commonutil;

import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.mine.bean.BatteryBean;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryInfoFetcher {
	static final String TAG = BatteryInfoFetcher.class.getSimpleName();
	
	/**
	 * 电量信息获取失败
	 */
	public static final int MSG_FAILURE = 6000;
	/**
	 * 电量信息获取成功
	 */
	public static final int MSG_SUCCESS = 6001;

	private static final String BATTERY_SUMMARY_PATH = "/index.php/config/sys/get_battery_summary_info";

	/**
	 * 获取电量信息
	 */
	public void fetchBatteryInfo(final Handler handler) {
		HttpUtils httpUtil = new HttpUtils();
		// With 5000 ms connect and socket timeouts and zero retries, an unreachable router leads
		// to MSG_FAILURE within a few seconds. The 100 ms cache expiry keeps repeated polls from
		// reusing an old reply.
		httpUtil.configTimeout(5000);
		httpUtil.configCurrentHttpCacheExpiry(100);
		httpUtil.configSoTimeout(5000);
		httpUtil.configRequestRetryCount(0);
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		httpUtil.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl+BATTERY_SUMMARY_PATH, params, new BatteryCallback(this, handler));
	}



	/**
	 * 解析电量信息
	 * 
	 * @param result
	 * @return
	 */
	BatteryBean parseBatteryInfo(String result) {
		BatteryBean battery = new BatteryBean();
		try {
			JSONObject root = new JSONObject(result);
			JSONObject data = root.getJSONObject(AppConstants.JSON_KEY_DATA);
			if (data != null) {

				battery.setPercent(data.getInt("percent"));
				// chargeFlag is true only when the field equals 1; any other number gives false.
				battery.setChargeFlag(data.getInt("chargeFlag") == 1 ? true
						: false);
				battery.setChargeDischargeFlag(data
						.getInt("chargeDischargeFlag"));
			}
		} catch (JSONException e) {
			// On a JSONException the bean is still returned and keeps whatever fields were set
			// before the failing key. For example, percent may be set while both flags stay at
			// their defaults.
			e.printStackTrace();
		}
		return battery;
	}

}
