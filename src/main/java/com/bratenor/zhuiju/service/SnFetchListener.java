/*
 * SnFetcher callback that reports the result of reading the box serial number. A failure is only
 * logged. A success runs the base handler and then shows the connect toast. A serial that differs
 * from the previous one shows a separate toast.
 */
package com.bratenor.zhuiju.service;

import android.content.Context;
import android.util.Log;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.global.SnFetcher;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class SnFetchListener extends SnFetcher.SnCallback {
    final NetworkStateService.ServiceHandler outerListener;
    SnFetchListener(NetworkStateService.ServiceHandler handler){
        outerListener = handler;
    }
    @Override
    public void onSnFail(Context context) {
        Log.d(NetworkStateService.TAG, "获取盒子SN失败");
    }

    @Override
    public void onSnSuccess() {
        super.onSnSuccess();
        ToastUtil.showLong(R.string.connect_to_device);
        Log.d(NetworkStateService.TAG, "获取盒子SN成功");
    }

    @Override
    public void onSnDiffWithPrevious() {
        Log.d(NetworkStateService.TAG, "onGetSnDiffWithPrevious");
        ToastUtil.showLong(R.string.diff_box_connect);
    }
}
