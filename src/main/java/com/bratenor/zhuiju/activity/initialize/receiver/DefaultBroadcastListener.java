/*
 * Turns Wi-Fi broadcast events into callbacks for subclasses. A scan event fetches the list from
 * WifiFunction and hands it to handleScanResults. A connectivity event first checks whether any
 * network is active: if none is, it calls onWifiDisconnected. Otherwise it compares the current
 * Wi-Fi SSID with the WifiBean held by the optional WifiConnector. On a match it stores the
 * password, publishes the router base URL in MyApp and asks the connector to unregister.
 */
package com.bratenor.zhuiju.activity.initialize.receiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.reconnect.WifiConnector;
import com.bratenor.zhuiju.bean.WifiBean;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.WifiFunction;

import java.util.List;

/**
 * 默认广播监听，处理wifi扫描的结果
 */
public abstract class DefaultBroadcastListener implements WifiEventListener {
    private static final String TAG = DefaultBroadcastListener.class.getSimpleName();
    private Context context;
    private WifiFunction wifiFunction;
    /**
     * Only the two-argument constructor sets this; while it is null the target-network branch can
     * never match, so nothing is saved or unregistered.
     */
    private WifiConnector connectListener;

    public DefaultBroadcastListener(Context context) {
        this.context = context;
        wifiFunction = WifiFunction.getInstance();
    }

    public DefaultBroadcastListener(Context context, WifiConnector connectListener) {
        this.context = context;
        this.wifiFunction = WifiFunction.getInstance();
        this.connectListener = connectListener;
    }

    @Override
    public void onScanResults() {
        List<ScanResult> scanWifiList = wifiFunction.getScanWifiList();
        handleScanResults(scanWifiList);
    }

    @Override
    public void onConnectivityChanged() {
        // getActiveNetworkInfo returns null when no network is active, and that is treated as a
        // disconnect.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info == null) {
            Log.d(TAG, "您的网络中断");
            onWifiDisconnected();
        } else {
            WifiInfo meWifiInfo = wifiFunction.getMeWifiInfo();
            Log.d(TAG, String.valueOf(meWifiInfo));

            // Without a connector, wifiBean is null and isRemember is false, which rules out the
            // first branch below.
            WifiBean wifiBean = connectListener != null ? connectListener.getWifiBean() : null;
            boolean isRemember = connectListener != null && connectListener.isRememberPassword();

            // All five conditions must hold: connected, of Wi-Fi type, a current WifiInfo, a
            // target bean, and an SSID equal to the bean's SSID.
            if (info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI
                    && meWifiInfo != null && wifiBean != null && wifiFunction.getSSID().equals(wifiBean.getSsid())) {
                //手机当前已连接wifi网络，且与目标网络名称一致

                if (isRemember) {
                    //需要记住密码
                    CommonUtil.setWifiPassword(MyApp.getInstance().getApplicationContext(), wifiBean.getSsid(), wifiBean.getPwd());
                } else {
                    //不需要记住密码
                    wifiBean.setPwd("");
                    CommonUtil.setWifiPassword(MyApp.getInstance().getApplicationContext(), wifiBean.getSsid(), wifiBean.getPwd());
                }

                MyApp.routerBaseUrl = wifiFunction.getDeviceAddressWithProtocol();
                // connectListener cannot be null here, because a non-null wifiBean is only
                // obtained through it.
                connectListener.unregister();
            } else if (info.getState() == NetworkInfo.State.DISCONNECTED && info.getType() == ConnectivityManager.TYPE_WIFI) {
                //wifi已经断开连接
                Log.d(TAG, "wifi已断开");
            } else {
                //其他网络链接情况
                Log.d(TAG, "其他网络状态");
            }
        }

    }

    /**
     * Receives whatever WifiFunction.getScanWifiList returned for the latest scan.
     */
    public abstract void handleScanResults(List<ScanResult> scanWifiList);
    public abstract void onWifiDisconnected();
    public abstract void onWifiConnected();

}
