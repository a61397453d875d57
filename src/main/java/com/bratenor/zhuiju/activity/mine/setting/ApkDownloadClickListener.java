/*
 * Drives the upgrade dialog's two buttons. The negative button either keeps a forced update open
 * or dismisses the dialog. The positive button either installs an already downloaded APK of the
 * offered version or starts a download. A download starts by registering a
 * DownloadProgressReceiver on the local broadcast bus and then broadcasting a request that carries
 * the AppInfoEntity; the receiver later reads progressBar, dialog, entity and the activity's
 * apkFile through this object. AboutActivity.upgradeChecked is the shared in-progress flag: it is
 * set here before a download starts and cleared by the receiver at 100.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ProgressBar;

import com.bratenor.zhuiju.activity.global.AppUtils;
import com.bratenor.zhuiju.bean.AppInfoEntity;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.customview.CustomDialog;

import java.io.File;

class ApkDownloadClickListener implements DialogInterface.OnClickListener {

	final ProgressBar progressBar;
	final CustomDialog.Builder builder;
	final AppInfoEntity entity;
	final AboutActivity activity;
	/**
	 * Created once in the constructor; the same instance is registered when a download starts and
	 * unregisters itself when progress reaches 100.
	 */
	BroadcastReceiver progressReceiver;
	/**
	 * Remembered from the last onClick so DownloadProgressReceiver can dismiss this dialog once
	 * the download completes.
	 */
	DialogInterface dialog;
	
	ApkDownloadClickListener(final AboutActivity activity, final AppInfoEntity entity, final CustomDialog.Builder builder, final ProgressBar progressBar) {

		this.activity = activity;
		this.entity  = entity;
		this.builder  = builder;
		this.progressBar  = progressBar;
		this.progressReceiver = new DownloadProgressReceiver(this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog = dialog;

		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			// A flag of 1 marks a forced update, so the dialog is left open and only a toast is
			// shown.
			if (entity.getFlag() == 1) {
				//强制更新，返回键要呆死在这里啊啊啊~~
				ToastUtil.showLong("\u4e3a\u4e86\u80fd\u4e3a\u60a8\u66f4\u597d\u7684\u63d0\u4f9b\u670d\u52a1\uff0c\u8bf7\u5347\u7ea7\u5230\u6700\u65b0\u7248\u672c");
			}else{
				activity.setDialogShowing(dialog, true);
				dialog.dismiss();
			}
			break;
		case DialogInterface.BUTTON_POSITIVE:
			activity.setDialogShowing(dialog, false);
			handleDownloadChoice(entity, builder, activity.apkFile, progressBar, dialog);
			break;
		default:
			break;
		}
	}

    /**
     * 处理应用下载框架事件
	 */
	private void handleDownloadChoice(AppInfoEntity entity, CustomDialog.Builder mCustomDialog, File apkFile, ProgressBar progressBar, DialogInterface downloadDialog) {
		// A matching APK already on disk is installed directly instead of being downloaded again.
		if (!isInstalledVersionSame(entity)) {
			System.out.println("app\u4e0d\u5b58\u5728");
			// upgradeChecked is still true while an earlier download runs, so a repeat click only
			// reports progress instead of starting a second download.
			if (activity.upgradeChecked) {
				ToastUtil.showLong("\u4e0b\u8f7d\u4e2d,\u8bf7\u7a0d\u7b49...");
			} else {
				if (apkFile.exists()) {
					apkFile.delete();//先删除同名文件，再执行下载
				}
				
				// Set before the request goes out, so a repeat click cannot start another
				// download; DownloadProgressReceiver clears it at 100.
				activity.upgradeChecked = true;
				
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(0);
				startDownload(downloadDialog);
			}
		}else{
			downloadDialog.dismiss();
			CommonUtil.installApk(AppUtils.getContext(), apkFile);
		}
	}
	
	/**
	 * Returns true only when activity.apkFile exists, parses to a non-null PackageInfo and its
	 * versionName equals the offered one. For example, a file reporting 2.1.0 against an offer of
	 * 2.1.1 gives false and leads to a fresh download, as does an archive that cannot be read.
	 */
	private boolean isInstalledVersionSame(AppInfoEntity entity){
		
		boolean isSame = false;
		
		if (activity.apkFile.exists()) {
			PackageInfo packageInfo = CommonUtil.getArchiveInfo(AppUtils.getContext(), activity.apkFile.getAbsolutePath());
			if(packageInfo != null){
				String curVersionName = packageInfo.versionName;
				if(entity.getVersionName().equals(curVersionName)){
					isSame = true;
				}
			}
		}
		
		return isSame;
	}

	/**
     * 应用下载流程，首先注册广播，然后发送主动触发动作
     */
    private void startDownload(DialogInterface downloadDialog) {
    	
    	// The receiver is registered before the request is sent so no early progress broadcast is
    	// missed.
    	IntentFilter filter = new IntentFilter("com.zhixiang.broadcast.intercept_download_PROCESS");
	    //动态注册，使用LocalBroadcastManager
        LocalBroadcastManager.getInstance(AppUtils.getContext()).registerReceiver(progressReceiver, filter);
        sendDownloadAction(0);
	}
    
    /**
	 * 发送主动触发下载广播动作
	 */
	public void sendDownloadAction(int action) {
		
		// The action code and the entity travel as extras; LocalBroadcastManager delivers them
		// only to receivers registered in this app process.
		Intent intent = new Intent();
		intent.setAction("com.zhixiang.broadcast.intercept_download");
		intent.putExtra("action", action);
		intent.putExtra("name", entity);

		//发送广播
		LocalBroadcastManager.getInstance(AppUtils.getContext()).sendBroadcast(intent);
	}
}
