/*
 * Brings back the connection to the Wi-Fi network saved at app start. handleFailure disconnects,
 * shows a loading dialog when it can and schedules message 102. ReconnectHandler then registers
 * WifiStateReceiver for scan and connectivity broadcasts and starts a scan. Each scan result
 * spawns a ScanTask that either adds the saved network or schedules another scan. Connectivity
 * broadcasts post 101 when the saved SSID is connected and 103 for other states with an active
 * network, and the handler turns these into ConnectCallback calls.
 */
package com.bratenor.zhuiju.activity.global.reconnect;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.bratenor.zhuiju.commonutil.WifiFunction;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.CommonUtil;

/**
 * @类描述:监听wifi的变化，当wifi重新连上或者需要重新连接路由器wifi，可以注册这个组件
 */
public class WifiReconnecter {
    /**
     * Shown only for an Activity context. The handler dismisses it on 101 or 103.
     */
    LoadingDialog wifiNotifier;

    ConnectCallback listener;
    WifiFunction wifiFunction;
    /**
     * Replaced by each handleFailure call, which reloads the saved SSID and password.
     */
    WifiStateReceiver stateReceiver;
    IntentFilter scanFilter;
    /**
     * Records whether stateReceiver is registered. Only ReconnectHandler changes it.
     */
    boolean receiverRegistered = false;
    static final String TAG = WifiReconnecter.class.getSimpleName();

    // 重新连上之后的事件
    private static final int MSG_RECONNECTED = 101;
    /**
     * ReconnectHandler matches these codes by their literal values 101 to 103, so the two places
     * must stay equal.
     */
    private static final int MSG_RESCAN = 102;
    private static final int MSG_DISCONNECTED = 103;
    /**
     * Created during field initialization with the no-arg Handler constructor, so the reconnecter
     * must be built on a thread that has a Looper.
     */
    Handler handler = new ReconnectHandler(this);

    Context context;

    public WifiReconnecter(Context context, ConnectCallback listener) {
        this.context = context;
        this.listener = listener;
        wifiNotifier = new LoadingDialog(context , true);
        wifiFunction = WifiFunction.getInstance();
    }



    public void handleFailure(String message) {
        Log.d(TAG, message);
        // The new receiver must exist before message 102 is handled, because that case registers
        // owner.stateReceiver.
        initReceiver();
        wifiFunction.disConnectionWifi();
        // A dialog window needs an Activity context, so other contexts get no loading message.
        if (context instanceof Activity) {
            wifiNotifier.setMessage(message);
            wifiNotifier.show();
        }
        // The first rescan comes after 5 seconds. Later retries from ScanTask use 3 seconds.
        scheduleRetry(5000);
    }
    private void initReceiver(){
        stateReceiver = new WifiStateReceiver();
        scanFilter = new IntentFilter();
        scanFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        scanFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * Retries go through the handler, so registering and scanning run on the handler's thread even
     * when ScanTask calls this from its background thread.
     */
    void scheduleRetry(int delayMillis) {
        handler.sendEmptyMessageDelayed(MSG_RESCAN, delayMillis);
    }

    class WifiStateReceiver extends BroadcastReceiver {
        /**
         * ScanTask holds only the receiver and reaches the reconnecter through this explicit
         * reference.
         */
        final WifiReconnecter owner = WifiReconnecter.this;
        /**
         * Read once when the receiver is created, so each handleFailure picks up the current saved
         * values.
         */
        String savedSsid = CommonUtil.getAppStartSsid(context);
        String savedPassword = CommonUtil.getAppStartPassword(context);
        /**
         * ScanTask sets this once the saved SSID appears in a scan.
         */
        boolean scanned = false;

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String action = arg1.getAction();
            Log.d(TAG, "Action:" + action);
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                Log.d(TAG, "重新扫描wifi完成");
                // Each broadcast starts its own thread, so the work for overlapping scans can run
                // at the same time.
                new Thread(new ScanTask(this)).start();
            }
            // 监听网络连接变化广播接收器
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager connectionManager = (ConnectivityManager) arg0.getSystemService(Context.CONNECTIVITY_SERVICE);
                Log.d(TAG, "网络状态变化了");
                NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
                // With no active network, or with background data turned off, the receiver only
                // logs and posts no message.
                if (networkInfo != null && connectionManager.getBackgroundDataSetting()) {
                    WifiInfo wifiInfo = owner.wifiFunction.getMeWifiInfo();
                    Log.d(TAG, "ssid:" + savedSsid);
                    // Logs before the null check on wifiInfo, so a null value is logged as null.
                    Log.d(TAG, "连上了 :" + (wifiInfo != null ? wifiInfo.getSSID() : null));
                    // Counts as reconnected only when connected, on Wi-Fi and with the current
                    // SSID equal to savedSsid. It then stores the saved credentials through
                    // setWifiPassword.
                    if (networkInfo.isConnected()
                            && networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                            && wifiInfo != null
                            && owner.wifiFunction.getSSID().equals(savedSsid)) {
                        owner.handler.sendEmptyMessage(MSG_RECONNECTED);
                        CommonUtil.setWifiPassword(arg0 , savedSsid , savedPassword);
                    } else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        owner.handler.sendEmptyMessage(MSG_DISCONNECTED);
                        Log.d(TAG, "wifi已断开");
                    } else {
                        owner.handler.sendEmptyMessage(MSG_DISCONNECTED);
                        Log.d(TAG, "其他网络状态");
                    }
                } else {
                    Log.d(TAG, "您的网络中断");
                }
            }
        }
    }
}
