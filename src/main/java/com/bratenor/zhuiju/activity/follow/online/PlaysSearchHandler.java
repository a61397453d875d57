/*
 * Turns status codes sent to PlaysClassifySeachActivity into user feedback: each code is logged, 1
 * shows an up-to-date toast and -1 a failure toast, and both end the list's refresh.
 */
package com.bratenor.zhuiju.activity.follow.online;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.commonutil.ToastUtil;

class PlaysSearchHandler extends Handler {
	final PlaysClassifySeachActivity activity;

	PlaysSearchHandler(PlaysClassifySeachActivity classifySeachActivity) {
		super();
		activity=classifySeachActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.d(PlaysClassifySeachActivity.TAG3 + activity.categoryNum, "msg.what:"+ msg.what);
		// Any other code is only logged.
		switch (msg.what) {
		case 1:
			ToastUtil.showShort("已是最新");
			activity.refreshList.onRefreshComplete();
			break;
		case -1:
			ToastUtil.showLong("刷新数据失败,请重试");
			activity.refreshList.onRefreshComplete();
			break;
		}
	}
}
