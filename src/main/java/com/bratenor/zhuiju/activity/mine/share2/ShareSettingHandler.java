/*
 * Handler for the share settings save flow. On success, code 1, it reloads the guest WLAN and
 * shows a "configuring" dialog. Codes 1000 and -1000 then either hand off to WifiReconnecter or
 * close the screen with a toast. On failure, code 2, the screen is finished right away.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.activity.global.reconnect.WifiReconnecter;
import com.bratenor.zhuiju.activity.initialize.WlanReloader;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class ShareSettingHandler extends Handler {
    final ShareSettingActivity activity;

    ShareSettingHandler(ShareSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                ToastUtil.showLong("提交成功！！");
                // The reload is given activity.handler for its reply.
                WlanReloader.reloadWlan(activity.handler, "guest");
                // Shown after the reload starts; it is dismissed in 1000, in -1000, or by the
                // reconnect callback.
                activity.loadingDialog.setMessage("配置中...");
                activity.loadingDialog.show();
                break;
            case 2:
                ToastUtil.showLong("提交失败，请稍等重试");
                // This path uses finish() directly, while the other exits go through
                // ActivityNavigator.
                activity.finish();
                Log.d(ShareSettingActivity.TAG, "MSG_SET_GUESTNET_CONFIG_FAIL");
                break;
            case 1000:
                activity.loadingDialog.dismiss();
                // WifiRebootCallbackImpl keeps this handler only to reach the activity when
                // reconnection ends.
                new WifiReconnecter(activity, new WifiRebootCallbackImpl(this))
                        .handleFailure("Wifi将重启,请稍等");
                break;
            case -1000:
                activity.loadingDialog.dismiss();
                ActivityNavigator.finishActivity(activity);
                ToastUtil.showLong("重启Wifi失败！");
                break;
            default:
                break;
        }
    }
}
