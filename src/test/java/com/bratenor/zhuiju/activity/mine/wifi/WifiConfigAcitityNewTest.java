/*
 * Checks the full Wi-Fi screen from loading the box's settings through to saving new ones. setUp
 * snapshots the box's wlan JSON and tearDown writes it back, so the edits do not leak into other
 * tests. The test waits for the loaded name and password, changes the name, the password and the
 * bandwidth, saves, and confirms the dialog. It then waits until the box records a reload and
 * checks the stored values.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.mine.BoxScreens;
import com.bratenor.zhuiju.host.BoxServer;
import com.bratenor.zhuiju.host.Servers;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The box Wi-Fi is read, edited and saved, then reloaded. */
@RunWith(RobolectricTestRunner.class)
public class WifiConfigAcitityNewTest {

    private BoxServer box;
    private JsonObject savedWlan;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        box = Servers.box;
        // A deep copy is needed because the test changes box.wlan in place; a plain reference
        // would change along with it.
        savedWlan = box.wlan.deepCopy();
    }

    @After
    public void tearDown() {
        BoxScreens.restore(box.wlan, savedWlan);
    }

    @Test
    public void loadsAndSavesNamePasswordAndBandwidth() throws Exception {
        final WifiConfigAcitityNew activity = Robolectric.buildActivity(WifiConfigAcitityNew.class).setup().get();
        final EditText ssid = (EditText) activity.findViewById(R.id.ssid_et);
        // The form is filled from an async box request, so the test polls until the name shows.
        TestSupport.await(() -> "Home".equals(ssid.getText().toString()));
        assertEquals("zhuiju888", ((EditText) activity.findViewById(R.id.key_et)).getText().toString());

        // The number of reloads before the save is the baseline; a later count above it means this
        // save reached the box.
        int reloads = box.wlanReloads.size();
        ssid.setText("Den");
        ((EditText) activity.findViewById(R.id.key_et)).setText("newpass99");
        activity.findViewById(R.id.bandwidth_40m_rb).performClick();
        activity.findViewById(R.id.action_right_title_ll).performClick();
        // Saving first shows a confirm dialog, and nothing is sent until it is accepted.
        BoxScreens.clickDialogButton("确定");

        TestSupport.await(() -> box.wlanReloads.size() > reloads);
        synchronized (box) {
            // The box stores the name with WXB_ in front, while the field shows and takes it
            // without that: "Den" is stored as "WXB_Den".
            assertEquals("WXB_Den", box.wlan.get("ssid").getAsString());
            assertEquals("newpass99", box.wlan.get("key").getAsString());
            assertEquals(40, box.wlan.get("ht_bw").getAsInt());
            // The last reload the box records for this save is "all".
            assertEquals("all", box.wlanReloads.get(box.wlanReloads.size() - 1));
        }
    }
}
