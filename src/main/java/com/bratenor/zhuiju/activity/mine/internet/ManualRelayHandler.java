/*
 * Drives the manual relay setup on the main thread as a small state machine keyed by msg.what.
 * PushRelayConfigCallback posts 1 or 2 after the settings are pushed, and 1 starts a
 * WifiReconnecter whose RebootCallback calls waitForConnection once the box is reachable again.
 * PullRelayConfigCallback2 posts 3 with the box's reported WifiBean, or 4 on failure. A 3 that
 * passes the check schedules 5, which finishes the activity with a result, and 6 asks the activity
 * to request the station status.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.activity.global.reconnect.WifiReconnecter;
import com.bratenor.zhuiju.bean.WifiBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class ManualRelayHandler extends Handler {

    final ManualRelayConfigActivity activity;

    ManualRelayHandler(ManualRelayConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.loadingDialog.dismiss();
                WifiReconnecter reconnecter = new WifiReconnecter(activity, new RebootCallback(this));
                reconnecter.handleFailure("盒子重启中,请稍等...");
                break;
            case 2:
                activity.loadingDialog.showResult(false, "配置失败,请重试");
                Log.d(ManualRelayConfigActivity.TAG, "配置中继失败");
                break;
            case 3:
                activity.loadingDialog.dismiss();
                WifiBean wifiBean = (WifiBean) msg.obj;
                // The entered name is trimmed before the comparison, so leading or trailing spaces
                // typed in the field do not cause a mismatch.
                String inputSsid = activity.wifiNameEt.getText().toString().trim();
                // the relay only counts as configured when the box reports the entered ssid as connected
                if (wifiBean == null || !wifiBean.getSsid().equals(inputSsid) || wifiBean.getRelay_state() != 1) {
                    activity.handler.sendEmptyMessage(4);
                    return;
                }
                // On the success path, message 5 arrives about 1000 ms later and calls
                // finishWithResult.
                activity.handler.sendEmptyMessageDelayed(5, 1000);
                break;
            case 4:
                ToastUtil.showLong("连接失败，请确认输入无误后重新试试");
                activity.loadingDialog.dismiss();
                break;
            case 5:
                activity.finishWithResult();
                break;
            case 6:
                activity.requestStaStatus();
                break;
        }
    }
}
