/*
 * Handles the guest-list reply. On an OK errorcode it parses the guests and posts them as message
 * 5, with the ArrayList in obj. Every other outcome (a server error code, bad JSON or a transport
 * failure) posts empty message 6.
 */
package com.bratenor.zhuiju.activity.mine.share2.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.mine.share2.bean.GuestListInfo;

import java.util.ArrayList;

import org.json.JSONObject;

class GetGuestListCallback extends RequestCallBack<String> {

	final Handler handler;
	final GuestApi api;

	GetGuestListCallback(final GuestApi api, final Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String result = responseInfo.result;
			Log.i(GuestApi.TAG, "getGuestListAll onSuccess" + result);
			JSONObject jsonObject = new JSONObject(result);
			String state = jsonObject.getJSONObject("status").optString(
					"errorcode");
			if ("OK".equalsIgnoreCase(state)) {
				// parseGuestList reads the same text again but checks errorcode with exact case,
				// so a reply of "ok" passes here and still yields an empty list.
				ArrayList<GuestListInfo> guests = this.api.parseGuestList(responseInfo.result);
				Message msg = this.handler.obtainMessage(5, guests);
				this.handler.sendMessage(msg);
			} else {
				this.handler.sendEmptyMessage(6);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.handler.sendEmptyMessage(6);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		this.handler.sendEmptyMessage(6);
	}
}
