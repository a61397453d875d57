/*
 * Main-thread dispatcher for battery results. What 0 draws a BatteryDetailBean through
 * updateSummary and updateDetail, what 1 shows the failure toast, and what 2 logs a
 * BatterySummaryBean. Each of these cases dismisses the loading dialog that initData opened.
 */
package com.bratenor.zhuiju.activity.mine.battery;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.activity.mine.bean.BatteryDetailBean;
import com.bratenor.zhuiju.activity.mine.bean.BatterySummaryBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class BatteryHandler extends Handler {
	final BatteryManagerActivity activity;

	BatteryHandler(BatteryManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes other than 0, 1 and 2 have no case here and are ignored.
		switch (msg.what) {
		case 0:
		{
			activity.loadingDialog.dismiss();
			BatteryDetailBean b = (BatteryDetailBean) msg.obj;
			if (b == null) {
				// activity.handler is this same BatteryHandler, so a null bean is reposted as what
				// 1 and the failure toast appears on that next pass.
				activity.handler.sendEmptyMessage(1);
			} else {
				activity.updateSummary(b);
				activity.updateDetail(b);
			}
			break;
		}
		case 1:
			activity.loadingDialog.dismiss();
			ToastUtil.showLong("获取电量信息失败,请重新进入当前界面试试");
			break;
		case 2:
		{
			activity.loadingDialog.dismiss();
			BatterySummaryBean bsb = (BatterySummaryBean) msg.obj;
			Log.d(BatteryManagerActivity.TAG, "batterySummaryBean:"+bsb.toString());
			break;
		}
		}
	}
}
