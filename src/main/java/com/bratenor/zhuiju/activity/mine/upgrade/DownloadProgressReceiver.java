/*
 * Follows progress broadcasts for the running APK download and drives the dialog's progress bar.
 * At exactly 100 it unregisters itself, closes the dialog, installs the file and clears the
 * checker's downloading flag so a new activity or check can take over.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.bratenor.zhuiju.commonutil.CommonUtil;

class DownloadProgressReceiver extends BroadcastReceiver {
    final DownloadDialogListener listener;

    DownloadProgressReceiver(DownloadDialogListener downloadDialogListener) {
        this.listener = downloadDialogListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.zhixiang.broadcast.intercept_download_PROCESS".equals(action)) {
            // Progress defaults to 0 when the extra is missing and is passed to the bar unchanged.
            int process = intent.getIntExtra("process_int", 0);
            System.out.println("process:" + process);

            listener.progressBar.setProgress(process);
            // Only exactly 100 ends the download; values below that just move the bar.
            if (process == 100) {// 下载完成
                // Must use the same LocalBroadcastManager and receiver instance that were
                // registered, or the receiver stays registered.
                LocalBroadcastManager.getInstance(listener.checker.activity)
                        .unregisterReceiver(listener.progressReceiver);
                Log.d(AppUpgradeChecker.TAG, "info size:" + listener.entity.getSize());
                Log.d(AppUpgradeChecker.TAG, "file size:" + listener.file.length());
                listener.dialog.dismiss();
                CommonUtil.installApk(listener.checker.activity, listener.file);

                // Cleared last, so setActivity and showUpgradeDialog keep treating the download as
                // running until the install has been started.
                listener.checker.downloading = false;
            }
        }
    }
}
