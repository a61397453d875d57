/*
 * Adds the query parameters that every box request carries; callers pass in their RequestParams
 * before sending, as StorageInfoRequest.queryStorageInfo does.
 */
package com.bratenor.zhuiju.dlna;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.bratenor.zhuiju.commonutil.AppConstants;

/**
 * 盒子请求的公共参数：每个发往盒子（MyApp.routerBaseUrl）的请求在发送前经过这里，
 * 加上查询参数 method=wxb、sponsor=1、token=AppConstants.routerToken（与 RouterApi 中盒子路径所带的相同）。
 */
public class DlnaRequestHelper {

	private static final String PARAM_METHOD = "method";
	private static final String PARAM_SPONSOR = "sponsor";
	private static final String PARAM_TOKEN = "token";

	public static void addCommonParams(Context context, RequestParams params) {
		// Parameters are added, not replaced, so calling this twice on the same params sends each
		// one twice.
		params.addQueryStringParameter(PARAM_METHOD, "wxb");
		params.addQueryStringParameter(PARAM_SPONSOR, "1");
		params.addQueryStringParameter(PARAM_TOKEN, AppConstants.routerToken);
	}
}
