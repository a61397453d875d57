/*
 * Acts on the outcome of pushing a relay configuration. On 4000 (success) it hides the header,
 * refreshes the list and shows a reconnecting message. It then picks a reconnect path from retime.
 * On 5000 it shows a failure result. On 4001 it checks whether the phone is back on the app's
 * Wi-Fi.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.LogUtil;

class RelayConfigResultHandler extends Handler {
	final RelayConfigActivity activity;

	RelayConfigResultHandler(RelayConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4000:

			// msg.obj must be the Integer retime posted by RelayConfigPushCallback, otherwise the
			// cast or unboxing throws.
			int retime = (Integer) msg.obj;
			activity.headLayout.setVisibility(View.GONE);
			if (activity.wifiListAdapter != null) {
				activity.wifiListAdapter.notifyDataSetChanged();
			}
			activity.setListViewHeightBasedOnChildren(activity.listView);
			activity.scrollView.smoothScrollTo(0, 0);

			LogUtil.log(RelayConfigActivity.TAG,
					"配置成功,网络在重连,请稍等");
			activity.progressHelper.showMessage("配置成功,网络正在重连,请稍等");

			// retime 0: the phone's Wi-Fi is dropped and a reconnect is scheduled 15 s later. Any
			// other value: only a 4001 check is posted after 8 s, without disconnecting.
			if (retime == 0) {
				Log.d(RelayConfigActivity.TAG, "old device");
				activity.wifiFunction.disConnectionWifi();
				activity.scheduleReconnect(15*1000);
			} else {
				Log.d(RelayConfigActivity.TAG, "new device");
				activity.scanHandler.sendEmptyMessageDelayed(4001,8*1000);
			}
			break;
		case 5000:
			LogUtil.log(RelayConfigActivity.TAG,
					"配置中继失败");
			activity.progressHelper.showResult(false,
					 "配置失败,请重试");
			break;
		case 4001:
                 // Already on the app's Wi-Fi: reconnectHandler's 101 completes the reconnect at
                 // once. Otherwise a reconnect is scheduled with no delay.
                 if(CommonUtil.isConnectedToAppWifi(activity)){
                     activity.reconnectHandler.sendEmptyMessage(101);
                 }else{
                     activity.scheduleReconnect(0);
                 }
			break;
		default:
			break;
		}
	}
}
