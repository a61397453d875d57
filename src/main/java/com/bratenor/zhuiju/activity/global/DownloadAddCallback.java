/*
 * Handed to pullOnlineVideos by DownloadConfirmListener, so it receives the result of the whole
 * auto-download chain. Its start and finish hooks are overridden to do nothing, so no progress is
 * shown.
 */
package com.bratenor.zhuiju.activity.global;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.global.callback.BaseResultCallback;
import com.bratenor.zhuiju.commonutil.ToastUtil;

/**
 * Shows a toast on success. The other results use BaseResultCallback's handling.
 */
class DownloadAddCallback extends BaseResultCallback<PlayBean> {
    final DownloadConfirmListener owner;

    DownloadAddCallback(DownloadConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }


    @Override
    public void onSuccess(PlayBean entity) {
        ToastUtil.showShort("下载任务添加成功!");
    }


    @Override
    public void onFinish() {
    }
}
