/*
 * Handles a response carrying HotBean topics for a PageFragmentNew and reports to its handler: 3
 * with the parsed list on success, 5 with a StringPair of result code and info otherwise, 4 for an
 * unparsable body and -1 for a transport failure. A known auth code while currentIndicator is
 * below 1 instead starts a device auth handled by PlaysSearchTokenRetryCallback.
 */
package com.bratenor.zhuiju.activity.follow.online;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.follow.bean.StringPair;
import com.bratenor.zhuiju.activity.global.device.DeviceAuthManager;
import com.bratenor.zhuiju.bean.HotBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PlaysSearchLoadCallback extends RequestCallBack<String> {
	final PageFragmentNew fragment;

	PlaysSearchLoadCallback(PageFragmentNew pfn) {
		super();
		fragment = pfn;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		fragment.handler.sendEmptyMessage(-1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		try {
			String result = arg0.result;
			JSONObject obj = new JSONObject(result);
			String rescode = obj.optString("resultcode");
			String resinfo = obj.optString("resultinfo");
			if ("000000".equals(rescode)) {
				JSONArray arr = obj.getJSONArray("rows");
				List<HotBean> list = JsonBeanParser.parseSpecialTopics(arr);
				Message msg = fragment.handler.obtainMessage();
				msg.what = 3;
				msg.obj = list;
				fragment.handler.sendMessage(msg);
			} else if (DeviceAuthManager.isKnownErrorCode(rescode)
					&& fragment.currentIndicator < 1) {
				// 当 token 过期 *只尝试一次*
				new DeviceAuthManager(fragment.getActivity(),
						new PlaysSearchTokenRetryCallback(this))
						.useDefaultSn();
			} else {
				// This branch is also reached for a known auth code once currentIndicator is 1 or
				// more, so the server's code and message still reach the handler.
				Message msg = fragment.handler.obtainMessage(5);
				msg.obj = new StringPair(rescode,resinfo);
				fragment.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			fragment.handler.sendEmptyMessage(4);
		}
	}

}
