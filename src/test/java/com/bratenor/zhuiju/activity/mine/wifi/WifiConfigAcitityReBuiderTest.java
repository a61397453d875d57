/*
 * Checks the band screen, which saves the box Wi-Fi after a reboot warning. setUp snapshots the
 * box's wlan JSON and tearDown restores it. One test picks 40 MHz and confirms; the other types a
 * new name and taps the save label. Each waits for the box to record a reload and then reads the
 * stored wlan under the box lock.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

/** The band screen switches the box Wi-Fi to 40 MHz after the reboot warning. */
@RunWith(RobolectricTestRunner.class)
public class WifiConfigAcitityReBuiderTest {

    private BoxServer box;
    private JsonObject savedWlan;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        box = Servers.box;
        // A deep copy, so that restoring it in tearDown undoes edits made in place on box.wlan.
        savedWlan = box.wlan.deepCopy();
    }

    @After
    public void tearDown() {
        BoxScreens.restore(box.wlan, savedWlan);
    }

    @Test
    public void switchesBandwidthAfterRebootWarning() throws Exception {
        final WifiConfigAcitityReBuider activity = Robolectric.buildActivity(WifiConfigAcitityReBuider.class).setup().get();
        final EditText ssid = (EditText) activity.findViewById(R.id.ssid_et);
        // Waits until the async load has filled the form before checking or changing anything.
        TestSupport.await(() -> "Home".equals(ssid.getText().toString()));
        // Filling in the loaded 20 MHz is no change of the user's: no reboot warning yet.
        assertFalse(BoxScreens.dialogShows("确定"));

        // Reload count before the change; a larger count shows the save reached the box.
        int reloads = box.wlanReloads.size();
        // On this screen choosing a band raises the reboot warning by itself, with no separate
        // save tap.
        activity.findViewById(R.id.bandwidth_40m_rb).performClick();
        // Accepting the warning is what sends the change.
        BoxScreens.clickDialogButton("确定");

        TestSupport.await(() -> box.wlanReloads.size() > reloads);
        synchronized (box) {
            assertEquals(40, box.wlan.get("ht_bw").getAsInt());
            // Only the band changed, so the stored name stays WXB_Home, the loaded "Home" with its
            // prefix.
            assertEquals("WXB_Home", box.wlan.get("ssid").getAsString());
            // A band change still ends in a reload of "all".
            assertEquals("all", box.wlanReloads.get(box.wlanReloads.size() - 1));
        }
    }

    @Test
    public void saveLabelSavesANewNameAfterRebootWarning() throws Exception {
        final WifiConfigAcitityReBuider activity = Robolectric.buildActivity(WifiConfigAcitityReBuider.class).setup().get();
        final EditText ssid = (EditText) activity.findViewById(R.id.ssid_et);
        TestSupport.await(() -> "Home".equals(ssid.getText().toString()));

        int reloads = box.wlanReloads.size();
        ssid.setText("Study");
        // action_text_tv is the title-bar save label; tapping it with an edited name also goes
        // through the reboot warning.
        activity.findViewById(R.id.action_text_tv).performClick();
        BoxScreens.clickDialogButton("确定");

        TestSupport.await(() -> box.wlanReloads.size() > reloads);
        synchronized (box) {
            // The typed "Study" is stored with the WXB_ prefix.
            assertEquals("WXB_Study", box.wlan.get("ssid").getAsString());
        }
    }
}
