/*
 * Handles the HTTP response for one page of plays in a PageFragmentNew and reports the outcome to
 * the fragment's handler: message 0 carries the parsed PlayBean list, and -1 signals failure. When
 * the result code is one that DeviceAuthManager knows and the fragment's currentIndicator is below
 * 1, a device auth is started. Its PlaysTokenRetryCallback then requests this page again.
 */
package com.bratenor.zhuiju.activity.follow.online;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.global.device.DeviceAuthManager;
import com.bratenor.zhuiju.commonutil.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PlaysPageLoadCallback extends RequestCallBack<String> {
	final PageFragmentNew fragment;
	/**
	 * Page that was requested, kept so that the retry after a token refresh asks for the same
	 * page.
	 */
	final int pageIndex;

	PlaysPageLoadCallback(PageFragmentNew pfn,int page) {
		super();
		fragment = pfn;
		pageIndex = page;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		LogUtil.log(PageFragmentNew.TAG + fragment.category,
				"onFailure:arg1->" + arg0.getMessage() + arg1);
		fragment.handler.sendEmptyMessage(-1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		try {
			String result = arg0.result;

			Log.d(PageFragmentNew.TAG + fragment.category, "剧集分类:" + fragment.category);
			JSONObject obj = new JSONObject(result);
			String rescode = obj.optString("resultcode");

			// Only this result code counts as success; any other code ends in -1, and so do a
			// missing rows array and unparsable JSON, through the catch.
			if ("000000".equals(rescode)) {
				JSONArray arr = obj.getJSONArray("rows");
				List<PlayBean> list = JsonBeanParser.parsePlayBeans(arr);
				Message msg = fragment.handler.obtainMessage();
				msg.what = 0;
				msg.obj = list;
				fragment.handler.sendMessage(msg);
			} else if (DeviceAuthManager.isKnownErrorCode(rescode)) {
				if (fragment.currentIndicator < 1)
					// 当 token 过期 *只尝试一次*
					new DeviceAuthManager(fragment.getActivity(),
							new PlaysTokenRetryCallback(this))
							.useDefaultSn();
				else
					fragment.handler.sendEmptyMessage(-1);
			} else {
				fragment.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			fragment.handler.sendEmptyMessage(-1);
		}
	}
}
