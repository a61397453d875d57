/*
 * Applies the results of RelayIgnoreActivity's requests: 0 shows relay info from msg.obj, while 2
 * and 3 close the loading dialog after an ignore succeeds or fails. 100 starts a WifiReconnecter
 * while the box restarts. Message 1, which PullWanStatusCallBack posts on failure, has no case
 * here and is dropped.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.activity.global.reconnect.WifiReconnecter;
import com.bratenor.zhuiju.activity.mine.internet.bean.RelayInfoBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class RelayIgnoreHandler extends Handler {

	final RelayIgnoreActivity activity;

	RelayIgnoreHandler(RelayIgnoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		RelayInfoBean relayInfo;
		switch (msg.what) {
			case 0:
				relayInfo = (RelayInfoBean) msg.obj;
				activity.showRelayInfo(relayInfo);
				break;
			case 2:
				activity.loadingDialog.dismiss();
				ToastUtil.showLong("忽略网络成功");
				// The ignored Wi-Fi is returned under key "wifibean" with RESULT_OK, so the opener
				// that used request code 200 can act on it.
				Intent intent = new Intent();
				intent.putExtra("wifibean", activity.targetWifi);
				activity.setResult(Activity.RESULT_OK, intent);
				Log.d(RelayIgnoreActivity.TAG, "set result:" + Activity.RESULT_OK);
				activity.finish();
				break;
			case 3:
				activity.loadingDialog.dismiss();
				ToastUtil.showLong("忽略网络失败，请重试");
				break;
			case 100:
				WifiReconnecter reconnector = new WifiReconnecter(activity, new ReconnectCallback(this));
				// ReconnectCallback receives this handler so it can reach the activity if
				// reconnecting fails.
				reconnector.handleFailure("盒子正在在重启,请稍等....");
				break;
		}
	}
}
