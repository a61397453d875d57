/*
 * xUtils callback for a search request that turns the JSON reply into PlayBean objects and posts
 * them to SearchReasultActivity.handler4. requestType 1 marks a first-page search and posts what
 * 0. Any other type posts what 1, so the handler appends. Transport errors, a resultcode other
 * than "000000" and parse exceptions all post -1, and successful lists are also reported to
 * UmengUtil with the keyword and size.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.commonutil.UmengUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchRequestCallback extends RequestCallBack<String> {
	final SearchReasultActivity activity;
	final int requestType;
	final String keyword;

	SearchRequestCallback(SearchReasultActivity activity,int requestType, String keyword) {
		this.activity=activity;
		this.requestType = requestType;
		this.keyword = keyword;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.handler4.sendEmptyMessage(-1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String data = responseInfo.result;
			JSONObject jsons = new JSONObject(data);
			String errno = jsons.optString("resultcode");
			if ("000000".equals(errno)) {
				// Unlike optString above, getJSONArray throws if "rows" is missing, so a success
				// code without rows ends in the catch and posts -1.
				JSONArray movelist = jsons.getJSONArray("rows");
				List<PlayBean> list = JsonBeanParser
						.parsePlayBeans(movelist);
				// obtainMessage returns a pooled Message that already targets handler4.
				Message msg = activity.handler4.obtainMessage();
				if (requestType == 1) {
					msg.what = 0;
					msg.obj = list;
					activity.handler4.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = list;
					activity.handler4.sendMessage(msg);

				}
				//统计剧名搜索量
				UmengUtil.reportSearchResult(activity.getApplicationContext(), keyword,list.size());
			} else {
			activity.handler4.sendEmptyMessage(-1);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// 请求出错
			activity.handler4
					.sendEmptyMessage(-1);
		}
	}
}
