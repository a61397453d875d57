/*
 * Registers the receiver on the application for both actions, sends one broadcast of each, and
 * checks that the listener saw them in sending order.
 */
package com.bratenor.zhuiju.activity.initialize.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Wi-Fi scan results and connectivity changes reach the registered listener. */
@RunWith(RobolectricTestRunner.class)
public class WfiBroadcastReceiverTest {

    @Test
    public void scanAndConnectivityEventsReachTheListener() {
        // Records callbacks in arrival order, so the final string checks both which callbacks came
        // and their order.
        final StringBuilder events = new StringBuilder();
        WfiBroadcastReceiver receiver = new WfiBroadcastReceiver(new WifiEventListener() {
            @Override
            public void onScanResults() {
                events.append("scan ");
            }

            @Override
            public void onConnectivityChanged() {
                events.append("connectivity ");
            }
        });
        IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Both actions must be in the filter; with one missing, that broadcast never reaches the
        // receiver.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        RuntimeEnvironment.getApplication().registerReceiver(receiver, filter);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric queues broadcast delivery on the main looper. Running it idle delivers both
        // before the assertion, which would otherwise see an empty string.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("scan connectivity ", events.toString());
    }
}
