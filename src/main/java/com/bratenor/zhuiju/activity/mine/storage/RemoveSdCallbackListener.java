/*
 * Ends the wait after a safe SD removal once ConnectionTester reports back. Both outcomes close
 * the loading dialog. Only a restored connection shows a success toast, sets isDirectFormat to
 * true before refresh runs, and then reloads.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import com.bratenor.zhuiju.activity.global.ConnectionTester;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class RemoveSdCallbackListener implements ConnectionTester.ConnectListener {

	final PlugStorageActivity activity;

	RemoveSdCallbackListener(PlugStorageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnected() {
		activity.loadingDialog.dismiss();
		ToastUtil.showLong("SD移除成功,您可以安全的拔出SD卡");
		activity.isDirectFormat = true;
		activity.refresh();
	}

	@Override
	public void onDisconnected() {
		activity.loadingDialog.dismiss();
		ToastUtil.showLong("移除时间有点长:120秒");
	}

}
