/*
 * Serves both as the settings item action and as the HTTP callback. execute calls
 * activity.uploadLog, and the response arrives in onSuccess or onFailure, each of which ends by
 * sending one message to activity.handler.
 */
package com.bratenor.zhuiju.activity.mine;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.mine.bean.ItemBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings item "上传日志": asks the box to upload its log; sends 2 to the settings handler when
 * status.errorcode is "OK", otherwise 3.
 */
class SettingLogUploader extends RequestCallBack<String> implements ItemBean.Work {

	final SettingActivityNew activity;

	SettingLogUploader(SettingActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		activity.uploadLog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			// A missing errorcode gives 3, and a body that is not JSON or has no status object
			// gives 3 through the catch. The match ignores case, so "ok" also gives 2.
			String errorcode = new JSONObject(responseInfo.result).getJSONObject("status").optString("errorcode");
			activity.handler.sendEmptyMessage("OK".equalsIgnoreCase(errorcode) ? 2 : 3);
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onFailure(HttpException e, String s) {
		Log.d(SettingActivityNew.TAG, "onFailure:" + s);
		activity.handler.sendEmptyMessage(3);
	}
}
