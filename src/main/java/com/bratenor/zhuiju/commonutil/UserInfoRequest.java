/*
 * Sends an asynchronous POST carrying the stored user's phone and the device id, and
 * UserInfoCallback then handles the reply.
 */
package com.bratenor.zhuiju.commonutil;

import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;

public class UserInfoRequest {
	
	/**
	 * Log tag shared with UserInfoCallback.
	 */
	final static String TAG = UserInfoRequest.class.getSimpleName();

	public static void requestUserInfo() {
		// Skips the request when no user is loaded or the phone is empty, since the phone
		// identifies the user to the server.
		if(MyApp.userInfo==null||TextUtils.isEmpty(MyApp.userInfo.getPhone())){
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", MyApp.userInfo.getPhone());
		params.addBodyParameter("deviceid", MyApp.imei);
		// A fresh HttpUtils is made per call, and send() returns before the response arrives.
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, AppConstants.URL_USER_INFO, params,
				new UserInfoCallback());
	}

}
