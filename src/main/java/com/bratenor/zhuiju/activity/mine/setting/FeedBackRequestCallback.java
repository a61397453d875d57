/*
 * Handles the response to a feedback submission sent by FeedBackSubmitClickListener and closes out
 * the loading dialog that listener opened.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.commonutil.LogUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class FeedBackRequestCallback extends RequestCallBack<String>{
	final FeedBackActivity activity;
	FeedBackRequestCallback(final FeedBackActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFailure(HttpException arg0, String arg1) {

		LogUtil.log("feedback", arg1+"failure");
		// On failure the dialog shows a failed result instead of being dismissed, and the typed
		// text is kept so it can be resent.
		activity.loadingDialog.showResult(false, "\u8fde\u63a5\u7f51\u7edc\u5931\u8d25");
		ToastUtil
		.showLong(activity.getResources()
				.getString(R.string.other_cannot_connect_remote_server));
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		LogUtil.log("feedback", arg0.result+"arg0");
		// Only the message body is cleared on success; the contact fields keep their values.
		activity.contentEdit.setText("");
		activity.loadingDialog.dismiss();
		ToastUtil.showLong("\u60a8\u5df2\u63d0\u4ea4\u53cd\u9988\u4fe1\u606f");
	}
}
