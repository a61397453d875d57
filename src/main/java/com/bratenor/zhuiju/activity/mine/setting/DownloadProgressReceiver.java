/*
 * Receives download progress broadcasts registered by ApkDownloadClickListener and mirrors each
 * percentage into the owner's progress bar. When the download finishes, it tears the download down
 * and launches installation.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bratenor.zhuiju.activity.global.AppUtils;
import com.bratenor.zhuiju.commonutil.CommonUtil;

class DownloadProgressReceiver extends BroadcastReceiver{


	final ApkDownloadClickListener owner;

	DownloadProgressReceiver(final ApkDownloadClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if("com.zhixiang.broadcast.intercept_download_PROCESS".equals(intent.getAction())){

			// A broadcast without this extra reads as 0.
			int process = intent.getIntExtra("process_int", 0);
			System.out.println("process:"+process);
			owner.progressBar.setProgress(process);

			// Completion is recognised only at exactly 100. The receiver unregisters itself,
			// dismisses the dialog stored by the owner's onClick, installs activity.apkFile and
			// clears upgradeChecked so a later download can start.
			if (process == 100) {
				//下载完毕后，取消动态注册的广播接收器
				LocalBroadcastManager.getInstance(AppUtils.getContext()).unregisterReceiver(owner.progressReceiver); 
				//安装应用
				System.out.println("info size:"+owner.entity.getSize());
				System.out.println("file size:"+owner.activity.apkFile.length());
				owner.dialog.dismiss();
				CommonUtil.installApk(AppUtils.getContext(), owner.activity.apkFile);
				owner.activity.upgradeChecked=false;
			}
		}
	}
}
