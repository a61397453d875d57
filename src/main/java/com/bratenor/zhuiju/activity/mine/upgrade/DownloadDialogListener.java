/*
 * Handles the two buttons of the upgrade dialog. The positive button keeps the dialog open. If the
 * file already holds an APK with the offered version name, it installs that file. Otherwise it
 * starts a download by registering a progress receiver and broadcasting action 0. The negative
 * button either only shows a toast (flag 1) or lets the dialog close, dismisses it and sends
 * CHECK_DONE to the checker's handler. The listener shares the checker's activity, handler and
 * downloading flag.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.bratenor.zhuiju.bean.AppInfoEntity;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.customview.CustomDialog;

import java.io.File;

class DownloadDialogListener implements DialogInterface.OnClickListener {
    final File file;
    final ProgressBar progressBar;
    final CustomDialog.Builder builder;
    final AppUpgradeChecker checker;
    final AppInfoEntity entity;
    /**
     * Set at the start of every click, so it is null until the first click.
     */
    DialogInterface dialog;
    BroadcastReceiver progressReceiver;

    DownloadDialogListener(AppUpgradeChecker checker, AppInfoEntity entity, CustomDialog.Builder builder,
                           File destFile, ProgressBar progressBar) {
        this.checker = checker;
        this.entity = entity;
        this.builder = builder;
        this.file = destFile;
        this.progressBar = progressBar;
        // One receiver instance is built per listener and is the one registered each time a
        // download starts.
        progressReceiver = new DownloadProgressReceiver(this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog = dialog;
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // 反射方式禁止关闭对话框
                checker.setDialogShowing(dialog, false);
                checkAndDownload(entity, builder, file, progressBar, dialog);
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                // With flag 1 the dialog was made non-closable and stays so, so declining does
                // nothing except show the toast.
                if (entity.getFlag() == 1) {
                    ToastUtil.showLong("为了能为您更好的提供服务，请升级到最新版本");
                } else {
                    // 恢复对话框可关闭状态
                    checker.setDialogShowing(dialog, true);
                    dialog.dismiss();
                    checker.handler.sendEmptyMessage(AppUpgradeChecker.CHECK_DONE);
                }
                break;

            default:
                break;
        }
    }

    private void checkAndDownload(AppInfoEntity info, CustomDialog.Builder builder, File destFile,
                                  ProgressBar progressBar, DialogInterface dialog) {
        // Despite its name, the check compares the archive file's version name with the offered
        // one. For example, "2.1.0" against "2.1.0" installs right away, while "2.0.9" falls
        // through to a fresh download.
        boolean bool = isApkInstalled(info);
        if (bool) {// 文件已存在
            Log.d(AppUpgradeChecker.TAG, "本地已存在");
            dialog.dismiss();
            // 本地已存在,直接安装
            CommonUtil.installApk(checker.activity, destFile);
        } else {
            Log.d(AppUpgradeChecker.TAG, "本地不存在");
            // This flag is what stops a second tap from starting a parallel download.
            if (checker.downloading) {
                ToastUtil.showLong("下载中,请稍等...");
            } else {
                Log.d(AppUpgradeChecker.TAG, "下载中...");
                // Any mismatched or unreadable file is removed so the download begins from an
                // empty destination.
                if (destFile.exists()) {
                    destFile.delete();
                }
                // 开始下载
                checker.downloading = true;
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                registerProgressReceiver(dialog);
            }
        }
    }

    private boolean isApkInstalled(AppInfoEntity info) {
        boolean result = false;
        if (file.exists()) {
            PackageInfo packageInfo = CommonUtil.getArchiveInfo(checker.activity, file.getAbsolutePath());
            if (packageInfo != null) {
                String apkVersion = entity.getVersionName();
                if (apkVersion.equals(packageInfo.versionName)) {
                    result = true;
                }
            }
        }
        return result;
    }

    private void registerProgressReceiver(DialogInterface dialog) {
        IntentFilter filter = new IntentFilter("com.zhixiang.broadcast.intercept_download_PROCESS");
        // The receiver is registered before the start broadcast so no early progress update is
        // lost.
        LocalBroadcastManager.getInstance(checker.activity).registerReceiver(progressReceiver, filter);

        // 开始下载
        sendDownloadAction(0);
    }

    /**
     * Broadcasts an action code with the entity in the "name" extra. The start path sends 0.
     */
    public void sendDownloadAction(int action) {
        Intent intent = new Intent();
        intent.setAction("com.zhixiang.broadcast.intercept_download");
        intent.putExtra("action", action);
        intent.putExtra("name", entity);
        LocalBroadcastManager.getInstance(checker.activity).sendBroadcast(intent);
    }
}
