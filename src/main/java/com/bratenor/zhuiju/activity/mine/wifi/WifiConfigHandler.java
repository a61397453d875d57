/*
 * Runs on the looper of the thread that created it and applies load, save and reconnect results to
 * WifiConfigAcitityNew's views. The HTTP callbacks post 0 (loaded bean) or 1 (load failed), and 2
 * (saved bean) or 3 (save failed). A successful save stores the login session and reloads the
 * WLAN. Code 1000 starts a reconnect that reloads the configuration on success. Each of codes 0 to
 * 3 dismisses the loading dialog first.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.activity.global.reconnect.WifiReconnecter;
import com.bratenor.zhuiju.activity.initialize.WlanReloader;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;

// 消息处理类，用于在主线程中处理消息
class WifiConfigHandler extends Handler {
    final WifiConfigAcitityNew activity;

    WifiConfigHandler(WifiConfigAcitityNew activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        WifiConfigBean config;
        switch (msg.what) {

            case -1000:
                ToastUtil.showLong("重启失败...");
                break;
            // 重新连接设备，成功后刷新页面数据
            case 1000:
                // ReconnectCallback holds this handler and reaches the activity through its
                // activity field to reload the page.
                new WifiReconnecter(activity, new ReconnectCallback(WifiConfigHandler.this)).handleFailure("重连中,请稍等...");
                break;

            // Wi-Fi配置加载成功
            case 0:
                activity.loadingDialog.dismiss();
                // The bean is stored before the null check, so a null payload also wipes any
                // earlier configuration before it is turned into message 1.
                activity.wifiConfig = (WifiConfigBean) msg.obj;
                if (activity.wifiConfig != null) {
                    Log.d(activity.tag, "wifiBean:" + activity.wifiConfig.toString());
                    activity.ssidEdit.setText(activity.wifiConfig.getSsid());
                    // A key of "none", in any case, becomes an empty password; the bean itself
                    // changes, not only the field.
                    if ("none".equalsIgnoreCase(activity.wifiConfig.getKey())) {
                        activity.wifiConfig.setKey("");
                    }
                    activity.keyEdit.setText(activity.wifiConfig.getKey());

                    // 更新当前带宽
                    activity.currentBandwidth = activity.wifiConfig.getHtbw();

                    // 设备未返回带宽时隐藏带宽设置
                    if (activity.currentBandwidth == -1) {
                        // For example, a missing ht_bw gives -1, so the group is hidden and 20 is
                        // used, which checks the 20 MHz button below.
                        activity.bandwidthGroup.setVisibility(View.GONE);
                        activity.currentBandwidth = 20; // 默认值
                    } else {
                        activity.bandwidthGroup.setVisibility(View.VISIBLE);
                    }

                    // 根据当前带宽设置RadioButton选中状态
                    switch (activity.currentBandwidth) {
                        // Values other than 20 and 40 check neither button.
                        case 20:
                            activity.bandwidth20mRb.setChecked(true);
                            break;
                        case 40:
                            activity.bandwidth40mRb.setChecked(true);
                            break;
                    }

                    // 刷新保存按钮状态
                    activity.updateSaveButton();
                } else {
                    // 发送错误消息，Wi-Fi配置加载失败
                    activity.handler.sendEmptyMessage(1);
                }
                break;

            // Wi-Fi配置加载失败
            case 1:
                activity.loadingDialog.dismiss();
                ToastUtil.showLong("获取wifi配置失败");
                break;

            // Wi-Fi 配置保存成功
            case 2:
                activity.loadingDialog.dismiss();
                // This bean is the one the push callback attached, not data read from the
                // response.
                config = (WifiConfigBean) msg.obj;
                if (config != null) {
                    // The session is saved with the pushed SSID and key. WlanReloader then gets
                    // this activity's handler plus "all" if the bandwidth changed, or "lan" if
                    // only the name or password did.
                    ToastUtil.showLong("设置成功");
                    // 保存 ssid 和 psw
                    CommonUtil.saveLoginSession(activity.getApplicationContext(), config.getSsid(), config.getKey(), false);

                    // 根据带宽是否改变选择重启范围
                    String flag = activity.isBandwidthChanged() ? "all" : "lan";
                    // 重启 wlan 设备
                    WlanReloader.reloadWlan(activity.handler, flag);
                } else {
                    // 发送错误消息，wifi设置失败
                    activity.handler.sendEmptyMessage(3);
                }
                break;

            // Wi-Fi配置保存失败
            case 3:
                // Any errorinfo the push callback put in msg.obj is not shown, because the toast
                // text is fixed.
                activity.loadingDialog.dismiss();
                ToastUtil.showLong("设置wifi名称或密码失败");
                break;
        }
    }
}
