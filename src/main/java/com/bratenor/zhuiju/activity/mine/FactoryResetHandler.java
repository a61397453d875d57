/*
 * Turns result codes posted to the settings screen's handler into UI steps. What 0 clears the
 * saved login, shows the loading dialog and schedules FactoryResetRunnable; 1 and 3 report
 * failure; 2 hides logUploadProgress and reports success; -400 and -300 call the activity's
 * factoryReset again.
 */
package com.bratenor.zhuiju.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class FactoryResetHandler extends Handler{
	final SettingActivityNew activity;

	FactoryResetHandler(SettingActivityNew activity) {
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			CommonUtil.saveLoginSession(this.activity.getApplicationContext(), "", "", false);
			this.activity.loadingDialog.show("恢复出厂中...");
			this.activity.loadingDialog.show();
			// The runnable goes through the activity's handler after 30000 ms, so the app restarts
			// only once that delay has passed on that queue.
			this.activity.handler.postDelayed(new FactoryResetRunnable(this), 30000);
			break;
		case 1:
			this.activity.loadingDialog.dismiss();
			ToastUtil.showLong("操作失败,请重试");
			break;
		case 2:
			activity.logUploadProgress.setVisibility(View.INVISIBLE);
			ToastUtil.showShort("请求成功");
			break;
		case 3:
			activity.logUploadProgress.setVisibility(View.INVISIBLE);

			ToastUtil.showShort("请求失败,请重试");
			break;
		// Both negative codes call factoryReset again; -400 also prints a line to standard output
		// first.
		case -400:
			System.out.println("恢复出厂设置失败000000000000");
			this.activity.factoryReset();
			break;
		case -300:
			this.activity.factoryReset();
			break;
		default:
			break;
		}
		
	}
}
