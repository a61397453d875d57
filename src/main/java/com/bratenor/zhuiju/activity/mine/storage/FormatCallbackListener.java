/*
 * Ends the activity's format wait once a ConnectionTester reports back: both outcomes close the
 * loading dialog, and only a restored connection also refreshes the storage view.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import com.bratenor.zhuiju.activity.global.ConnectionTester;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class FormatCallbackListener implements ConnectionTester.ConnectListener {

	final PlugStorageActivity activity;

	FormatCallbackListener(PlugStorageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnected() {
		activity.loadingDialog.dismiss();
		ToastUtil.showLong("格式化完成");
		activity.refresh();
	}

	@Override
	public void onDisconnected() {
		activity.loadingDialog.dismiss();
		ToastUtil.showLong("格式化时间有点长:120秒");
	}

}
