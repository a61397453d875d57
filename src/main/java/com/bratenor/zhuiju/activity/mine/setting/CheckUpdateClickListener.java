/*
 * Starts an update check from the About screen. The AppUpgradeChecker kept on the MyApp singleton
 * is created on first use and reused afterwards, and it is pointed at this activity before
 * checkUpgrade runs. A loading dialog stays up while the check is pending.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import android.view.View;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.mine.upgrade.AppUpgradeChecker;

class CheckUpdateClickListener implements View.OnClickListener{
    final AboutActivity activity;
    
	CheckUpdateClickListener(final AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(MyApp.getInstance().getUpgrade() == null){//检查是否加载升级模块
			//new 一个新的升级类出来
			MyApp.getInstance().setUpgrade(new AppUpgradeChecker());
		}
		// Listener and activity are reassigned on every click so results reach the current screen.
		MyApp.getInstance().getUpgrade().setListener(activity);
		MyApp.getInstance().getUpgrade().setActivity(activity);
		MyApp.getInstance().getUpgrade().checkUpgrade();
		activity.loadingDialog.setMessage("\u68c0\u67e5\u66f4\u65b0\u4e2d...");
		activity.loadingDialog.show();
	}
}
