/*
 * Parses a page of online plays for the fragment's current category and posts it to
 * OnlinePlaysHandler as message 0. An HTTP failure, a parse exception or an unhandled result code
 * posts -1 instead. A known error code may start a device re-authentication, whose
 * OnlinePlaysTokenCallback reloads the list.
 */
package com.bratenor.zhuiju.activity.newui;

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

class OnlinePlaysListCallback extends RequestCallBack<String> {
	final OnlinePlaysInfoFragmentNewUE fragment;

	OnlinePlaysListCallback(OnlinePlaysInfoFragmentNewUE fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil.log(OnlinePlaysInfoFragmentNewUE.TAG + fragment.playCategory, "onFailure:arg1->" + error.getMessage() + msg);
		fragment.handler.sendEmptyMessage(-1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String responseStr = responseInfo.result;
			Log.d(OnlinePlaysInfoFragmentNewUE.TAG + fragment.playCategory, "剧集分类:" + fragment.playCategory);
			JSONObject jsonObject = new JSONObject(responseStr);
			String resultcode = jsonObject.optString("resultcode");
			// Only resultcode "000000" counts as success; optString yields an empty string when
			// the field is missing, so such a reply never takes this branch.
			if ("000000".equals(resultcode)) {
				JSONArray beansArray = jsonObject.getJSONArray("rows");
				List<PlayBean> mList = JsonBeanParser.parsePlayBeans(beansArray);
				Log.d(OnlinePlaysInfoFragmentNewUE.TAG + fragment.playCategory, fragment.pageNum + ":" + mList.size());
				Message msg = fragment.handler.obtainMessage();
				msg.what = 0;
				msg.obj = mList;
				fragment.handler.sendMessage(msg);
			} else if (DeviceAuthManager.isKnownErrorCode(resultcode) && fragment.retryCount < 1) {
				// Re-authenticate, then reload the list
				fragment.retryCount++;
				// retryCount is raised before the request, so while it stays at 1 or more, a
				// further known code goes to -1 instead of another re-authentication.
				new DeviceAuthManager(fragment.getActivity(), new OnlinePlaysTokenCallback(this)).useDefaultSn();
			} else {
				fragment.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			fragment.handler.sendEmptyMessage(-1);
		}
	}

}
