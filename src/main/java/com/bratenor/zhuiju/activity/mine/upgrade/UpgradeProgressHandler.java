/*
 * Drives UpgradeProgressActivity's screen from message codes. Code 0 asks for download status, and
 * the replies 1 and 3 each queue another 0 one second later, so the screen polls until a 2, an
 * error code or a finish. Code 2 hands off to the system-upgrade status request. Code 4 swaps the
 * download views for the install views and registers the upgrade-info receiver. Code 5 advances
 * install progress, and at the last step finishes the activity and broadcasts upgrade success.
 * Every negative code from -5 to -2 shows a toast and finishes.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.activity.mine.upgrade.bean.FirmwareInstallBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.util.Random;

class UpgradeProgressHandler extends Handler {
    final UpgradeProgressActivity activity;

    UpgradeProgressHandler(UpgradeProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        Log.d(UpgradeProgressActivity.TAG, "msg:" + msg.what + "->" + msg.toString());
        switch (msg.what) {

            // -300 and -400 both retry with false as the second argument, where the polling code 0
            // passes true.
            case -300:
                activity.requestDownload(activity.handler, false);
                break;

            case -400:
                activity.requestDownload(activity.handler, false);
                break;

            // Codes -5, -4, -3 and -2 end the screen; only their toast text differs.
            case -5:
                ToastUtil.showLong("升级过程出了意外，请重试");
                activity.finish();
                break;
            case -4:
                ToastUtil.showLong("升级失败，请重试");
                activity.finish();
                break;
            case -3:
                ToastUtil.showLong("下载失败,请重试 ");
                activity.finish();
                break;
            case -2:
                ToastUtil.showLong("下载失败,请重试");
                activity.finish();
                break;
            case 0:
                activity.requestDownload(activity.handler,
                        true);
                break;
            case 1:
                // obj must be an Integer here; DownloadInfoCallback boxes Received_Percentage for
                // this code.
                final int percent = (Integer) msg.obj;
                Log.d(UpgradeProgressActivity.TAG, "download progress:" + percent);
                activity.downDesText.setText("下载中...");
                activity.downProgressBar.setProgress(percent);
                activity.downProgressText.setText(percent + "");
                // Queuing 0 after 1000 ms repeats the download-status poll about once per second
                // while downloading.
                activity.handler
                        .sendEmptyMessageDelayed(
                                0,
                                1000);
                break;
            case 2:
                // 下载完成，请求升级状态
                activity.pullSysUpgradeStatus(activity.handler);
                // The label is set after the status request is issued; the request's reply drives
                // what follows.
                activity.downDesText.setText("准备中...");
                break;
            case 3:
                // 3 draws no progress and only reschedules the next poll.
                activity.handler
                        .sendEmptyMessageDelayed(
                                0,
                                1000);
                break;
            case 4:
                activity.downCenterLayout.setVisibility(View.GONE);
                activity.downDesText.setVisibility(View.GONE);
                activity.upgradeCenterLayout.setVisibility(View.VISIBLE);
                activity.upgradeDesText.setVisibility(View.VISIBLE);
                activity.upgradeDesText.setText("安装中,请稍等...");
                // The install views are shown before the receiver is registered, so they are in
                // place for the first code 5.
                activity.registerUpgradeInfoReceiver();
                break;
            case 5:
                // Stays 0 on the last step, where the random increment is not used.
                int percentUpgrade = 0;
                int upgradePercent;
                // The cast sits outside the try, so a non-FirmwareInstallBean obj is not caught
                // below.
                final FirmwareInstallBean bean = (FirmwareInstallBean) msg.obj;
                Log.d(UpgradeProgressActivity.TAG, "FirmwareInstallBean:" + bean);
                try {
                    // A false state means the install failed and routes to -5.
                    if (bean.isState()) {
                        if (bean.isLaststep()) {
                            upgradePercent = 100;
                        } else {
                            // Install progress is simulated: each non-final step adds 20 to 29 to
                            // the bar's current value. For example, at 40 a draw of 7 gives
                            // 40+27=67. The bar clamps values above its maximum, but the text
                            // shows the raw sum.
                            percentUpgrade = new Random().nextInt(10) + 20;
                            upgradePercent = percentUpgrade
                                    + activity.upgradeProgressBar
                                    .getProgress();
                        }
                        Log.d(UpgradeProgressActivity.TAG,
                                "upgrade progress :"
                                        + upgradePercent);

                        activity.upgradeProgressBar.setProgress(upgradePercent);
                        activity.upgradeProgressText.setText(upgradePercent + "");
                        // The last step forces 100 whatever the running total was.
                        if (bean.isLaststep()) {
                            activity.upgradeProgressBar
                                    .setProgress(100);
                            activity.upgradeProgressText.setText("100");
                            activity.upgradeDesText.setText("升级完成，即将重启盒子");
                            ToastUtil.showLong("升级完成，即将重启盒子");
                            activity.finish();
                            // The application context sends the success broadcast, so it works
                            // even though finish() was already called.
                            Intent updateIntent = new Intent(
                                    "com.zhixiang.broadcast.upgradesucc");
                            activity.getApplicationContext().sendBroadcast(
                                    updateIntent);
                        }
                    } else {
                        activity.handler
                                .sendEmptyMessage(-5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.handler
                            .sendEmptyMessage(-5);
                }
                break;
        }
    }
}
