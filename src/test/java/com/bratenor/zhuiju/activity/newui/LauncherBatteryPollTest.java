/*
 * Checks the launcher's battery poll and the warnings it shows. setUp snapshots the box battery
 * JSON and opens the launcher; tearDown writes each saved key back. Each test sets the battery
 * fields, then sends message 2 to the launcher's handler so the poll runs at once instead of after
 * its 20 s timer. Low charge shows a tip view with the percent; a full charge shows a toast and no
 * tip.
 */
package com.bratenor.zhuiju.activity.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bratenor.zhuiju.OnBoxWifi;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.host.Servers;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The launcher's battery poll (the 20 s timer posts message 2) and its warnings. */
@RunWith(RobolectricTestRunner.class)
public class LauncherBatteryPollTest {

    /** What the launcher's periodic task posts to its handler. */
    private static final int MSG_STARTUP = 2;

    /**
     * The battery state from before the test, written back key by key in tearDown.
     */
    private JsonObject saved;
    private LauncherActivity launcher;

    @Before
    public void setUp() throws Exception {
        OnBoxWifi.setUp();
        synchronized (Servers.box) {
            // A deep copy, since battery() changes box.battery in place.
            saved = Servers.box.battery.deepCopy();
        }
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        synchronized (Servers.box) {
            // Writes back each key the snapshot holds, overwriting what battery() set.
            for (String key : saved.keySet()) {
                Servers.box.battery.add(key, saved.get(key));
            }
        }
    }

    /**
     * The box reports charge state with two flags next to the percent; the tests use 0,0 while
     * discharging and 1,1 when full.
     */
    private void battery(int percent, int chargeFlag, int chargeDischargeFlag) {
        synchronized (Servers.box) {
            Servers.box.battery.addProperty("percent", percent);
            Servers.box.battery.addProperty("chargeFlag", chargeFlag);
            Servers.box.battery.addProperty("chargeDischargeFlag", chargeDischargeFlag);
        }
    }

    private String tipMessage() {
        // Reads the message text of the tip view the launcher is showing; tipView must not be null
        // here.
        return ((TextView) launcher.tipView.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void drawerShowsSummaryAndLowBatteryTipsFollow() throws Exception {
        // the drawer's gauge (the drawer itself is closed)
        final TextView gauge = (TextView) launcher.findViewById(R.id.charge_percent);
        // The drawer gauge fills from the box's first reply, which gives 76%.
        TestSupport.await(() -> "76%".contentEquals(gauge.getText()) && gauge.getVisibility() == View.VISIBLE);
        battery(15, 0, 0);
        // Posting the message runs one poll at once.
        launcher.handler.sendEmptyMessage(MSG_STARTUP);
        // The tip view is built after the poll's async reply, so the test waits for it.
        TestSupport.await(() -> launcher.tipView != null);
        assertEquals("设备电量仅剩15%，请及时充电", tipMessage());
        // The tip must be attached to a window, not just built.
        assertTrue(launcher.tipView.isAttachedToWindow());

        // The positive button closes the tip and clears the field, so the next low reading can
        // build a new one.
        launcher.tipView.findViewById(R.id.positiveButton).performClick();
        assertNull(launcher.tipView);
        // 8% is lower still, and it gets its own tip with the new percent.
        battery(8, 0, 0);
        launcher.handler.sendEmptyMessage(MSG_STARTUP);
        TestSupport.await(() -> launcher.tipView != null);
        assertEquals("设备电量仅剩8%，请及时充电", tipMessage());
    }

    @Test
    public void fullyChargedShowsToast() throws Exception {
        // 100% with both flags set counts as fully charged.
        battery(100, 1, 1);
        launcher.handler.sendEmptyMessage(MSG_STARTUP);
        TestSupport.await(() -> "设备电已充满".equals(ShadowToast.getTextOfLatestToast()));
        // A full battery shows only a toast, never a tip view.
        assertNull(launcher.tipView);
    }
}
