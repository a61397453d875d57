/*
 * Turns storage reports into launcher warnings. Messages 0 and 1 inspect a store list or a status
 * string and post 2 or 3 to the launcher's deviceHandler. Message 2 shows the no-SD-card dialog,
 * and message 3 calls showSdCardError.
 */
package com.bratenor.zhuiju.activity.newui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.activity.mine.bean.StoreInfoBean;
import com.bratenor.zhuiju.customview.CustomDialog;

import java.util.List;

class LauncherHandler extends Handler {

	final LauncherActivity launcher;

	LauncherHandler(LauncherActivity launcher) {
		this.launcher = launcher;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.d(LauncherActivity.TAG, "msg.what" + msg.what);
		switch (msg.what) {
		case 0:
			List<StoreInfoBean> storeInfos = (List<StoreInfoBean>) msg.obj;
			// A null or empty list counts as no SD card and posts 2.
			if (storeInfos != null && storeInfos.size() > 0) {
				for (StoreInfoBean storeInfo : storeInfos) {
					// Only the first entry of type sd is checked, because the break ends the loop
					// there. Statuses other than the two shown send nothing.
					if (storeInfo.getType().equalsIgnoreCase("sd")) {
						if (storeInfo.getStatus().equalsIgnoreCase(
								"no sd card")) {
							launcher.deviceHandler.sendEmptyMessage(2);
						} else if (storeInfo.getStatus().equalsIgnoreCase(
								"no format")) {
							launcher.deviceHandler.sendEmptyMessage(3);
						}
						break;
					}
				}
			} else {

				launcher.deviceHandler.sendEmptyMessage(2);
			}
			break;
		case 1:
			String result = (String) msg.obj;
			// Either string, compared ignoring case, means there is no card; any other result is
			// ignored.
			if ("no sd card".equalsIgnoreCase(result)
					|| "no storage".equalsIgnoreCase(result)) {
				launcher.deviceHandler.sendEmptyMessage(2);
			}
			break;
		case 2:
			showNoSdCardDailog();
			break;
		case 3:
			launcher.showSdCardError();
			break;
		default:
			break;
		}
	}

	private void showNoSdCardDailog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(launcher);
		builder.setTitle("未检测到SD卡").setMessage("请插入SD卡后使用，否则将无法正常使用APP")
				.setPositiveButton("我知道了", null);
		builder.show();
	}
}
