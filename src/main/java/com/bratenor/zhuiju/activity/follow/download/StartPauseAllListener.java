/*
 * Handles taps on the start/pause-all button in the list header: depending on the activity's
 * allStarted flag it asks the controller to pause or resume every download, shows a progress
 * message, and shows a toast instead when the list is empty.
 */
package com.bratenor.zhuiju.activity.follow.download;

import android.view.View;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.commonutil.ToastUtil;

/**
 * 全部开始 / 全部暂停点击监听器
 */
class StartPauseAllListener implements View.OnClickListener{

    final DownloadActivityNewUE activity;

    StartPauseAllListener(DownloadActivityNewUE activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // allStarted is kept by updateStartPauseButton, so this picks the action the button
        // currently displays.
        if (activity.allStarted) {

            if( activity.videoList == null || activity.videoList.size() < 1 ){
                //提示视频列表为空
                ToastUtil.showShort(activity.getResources().getString(R.string.tip_download_empty));
                return;
            }

            activity.controller.pauseAll();

            activity.loadingDialog.setMessage("暂停中...");
            activity.loadingDialog.show();
        } else {

            if( activity.videoList == null || activity.videoList.size() < 1 ){
                //提示视频列表为空
                ToastUtil.showShort(activity.getResources().getString(R.string.tip_download_empty));
                return;
            }

            activity.controller.resumeAll();

            activity.loadingDialog.setMessage("开始中...");
            activity.loadingDialog.show();
        }
    }
}
