/*
 * Forwards Wi-Fi scan-result and connectivity-change broadcasts to a WifiEventListener. onReceive
 * only posts an empty message for a matching action. The ReceiverHandler later calls onScanResults
 * or onConnectivityChanged on the thread whose Looper it was bound to. The handler holds the
 * receiver weakly and drops a message if the receiver or its listener is gone.
 */
package com.bratenor.zhuiju.activity.initialize.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WfiBroadcastReceiver extends BroadcastReceiver {
    public static final int MSG_SCAN_RESULTS = 0;
    public static final int MSG_CONNECTIVITY_CHANGE = 400;
    /**
     * Handler's no-argument constructor binds to the Looper of the constructing thread and throws
     * if that thread has none, so the receiver must be created on a Looper thread such as the main
     * thread.
     */
    private ReceiverHandler handler = new ReceiverHandler(this);
    private WifiEventListener listener;

    public WfiBroadcastReceiver(WifiEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // The two checks are independent; a given action matches at most one of them.
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)){
            handler.sendEmptyMessage(MSG_SCAN_RESULTS);
        }

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            handler.sendEmptyMessage(MSG_CONNECTIVITY_CHANGE);
        }
    }

    private static class ReceiverHandler extends Handler {
        WeakReference<WfiBroadcastReceiver> receiverRef;
        public ReceiverHandler(WfiBroadcastReceiver receiver) {
            receiverRef = new WeakReference<WfiBroadcastReceiver>(receiver);
        }

        @Override
        public void handleMessage(Message msg) {
            WfiBroadcastReceiver receiver = receiverRef.get();
            // A listener passed in as null makes every message a no-op.
            if (receiver == null || receiver.listener == null) return;
            switch (msg.what) {
                case MSG_SCAN_RESULTS:
                    receiver.listener.onScanResults();
                    break;
                case MSG_CONNECTIVITY_CHANGE:
                    receiver.listener.onConnectivityChanged();
                    break;
                default:
                    break;
            }
        }
    }
}
