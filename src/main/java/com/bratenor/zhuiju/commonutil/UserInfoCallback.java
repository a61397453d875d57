/*
 * Handles the response to the user-info POST by parsing the JSON body and checking its resultcode.
 * On success it turns the "row" object into a FirmInfoBean and hands both the bean and the raw row
 * JSON to MyApp.saveUserInfo. Failures, a non-success resultcode and parse errors are only logged.
 */
package com.bratenor.zhuiju.commonutil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.bean.FirmInfoBean;

import org.json.JSONObject;

final class UserInfoCallback extends RequestCallBack<String> {

	@Override
	public void onFailure(HttpException e, String s) {
		// A network failure is just logged, and the stored user info is left as it was.
		LogUtil.error(UserInfoRequest.TAG, "getUserInfo fail" + s );
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String response = responseInfo.result;
		LogUtil.debug(UserInfoRequest.TAG, "getUserInfo onsuccess");
		try {
			JSONObject resultJson = new JSONObject(response);
			String resultcode = resultJson.optString("resultcode");
			String resultinfo = resultJson.optString("resultinfo");
			// Only the resultcode "000000" counts as success; any other code logs the server's
			// resultinfo text.
			if ("000000".equals(resultcode)) {
				JSONObject rowJson = resultJson.optJSONObject("row");
				FirmInfoBean bean = JsonBeanParser.parseUserInfo(rowJson);
				if (bean != null) {
					// The raw row JSON is saved alongside the parsed bean, and a null bean skips
					// the save.
					MyApp.getInstance().saveUserInfo(bean,rowJson.toString());
				}
			} else {
				LogUtil.error(UserInfoRequest.TAG, resultinfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
