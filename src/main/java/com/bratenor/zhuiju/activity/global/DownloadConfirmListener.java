/*
 * Listens for the dialog's auto-download button and starts the online-video fetch for the stored
 * bean. That fetch adds up to twelve videos through a fresh DownloadAddCallback.
 */
package com.bratenor.zhuiju.activity.global;

import android.content.DialogInterface;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final PlaySubscribeManager outer;
    final PlayBean bean;

    DownloadConfirmListener(PlaySubscribeManager outer, PlayBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        PlaySubscribeManager.getInstance().pullOnlineVideos(bean, new DownloadAddCallback(this));
    }


}
