/*
 * Receives the outcome of the WAN configuration post on the main thread. PostConfigThread sends
 * 100 when the router answers OK and 200 otherwise, and this handler dismisses or updates the
 * loading dialog and shows a toast.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.os.Handler;
import android.os.Message;

import com.bratenor.zhuiju.commonutil.ToastUtil;

class LineConfigHandler extends Handler {

    final LineConfigActivity activity;

    LineConfigHandler(LineConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                activity.loadingDialog.dismiss();
                ToastUtil.showShort("您已经成功修改配置");
                break;
            case 200:
                // On failure the dialog is not dismissed; it shows a failed result alongside a
                // long toast.
                activity.loadingDialog.showResult(false, "设置更新失败");
                ToastUtil.showLong("设置更新失败");
                break;
        }
    }
}
