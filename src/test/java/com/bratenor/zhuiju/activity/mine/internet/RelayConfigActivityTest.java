/*
 * Opens RelayConfigActivity and waits until the header shows the relayed "Home-WiFi", then covers
 * two actions. In the first, the test taps the first list row, which must be "Office-5F", types a
 * password into the dialog and connects. The box's sta must then hold that SSID, that key and
 * disabled "0". In the second, the test long-clicks the header and confirms the disconnect, and
 * sta's disabled must become "1". RelayBox restores sta and the saved keys after each test.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.mine.BoxScreens;
import com.bratenor.zhuiju.host.BoxServer;
import com.bratenor.zhuiju.host.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The networks the box sees are listed, the relayed one on top; connect and disconnect. */
@RunWith(RobolectricTestRunner.class)
public class RelayConfigActivityTest {

    private BoxServer box;
    private RelayBox saved;
    /**
     * Assigned by open(), which each test calls first.
     */
    private RelayConfigActivity activity;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        box = Servers.box;
        saved = new RelayBox();
    }

    @After
    public void tearDown() {
        saved.restore();
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(RelayConfigActivity.class).setup().get();
        final TextView header = (TextView) activity.findViewById(R.id.ssid_tv);
        // Loading counts as done only when the header both shows the relayed SSID and is visible.
        TestSupport.await(() -> "Home-WiFi".equals(header.getText().toString()) && header.isShown());
    }

    @Test
    public void connectsToScannedNetworkWithPassword() throws Exception {
        open();
        String screen = TestSupport.screen(activity);
        // The screen text is the assertion message, so a failure prints what was on screen.
        assertTrue(screen, screen.contains("Office-5F") && screen.contains("Cafe-Free") && screen.contains("无加密"));

        ListView list = (ListView) activity.findViewById(R.id.relay_listview);
        // Row 0 is "Office-5F" and not the relayed Home-WiFi, which is shown in the header
        // instead.
        assertEquals("Office-5F", ((com.bratenor.zhuiju.bean.WifiBean) list.getItemAtPosition(0)).getSsid());
        // The item click opens the password dialog that the next line reaches through
        // getLatestDialog.
        Shadows.shadowOf(list).performItemClick(0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextaddnetworkpassword)).setText("office123");
        BoxScreens.clickDialogButton("连接");

        TestSupport.await(() -> {
            synchronized (box) {
                return box.sta != null && "Office-5F".equals(box.sta.get("ssid").getAsString());
            }
        });
        synchronized (box) {
            assertEquals("office123", box.sta.get("key").getAsString());
            // The flag is a string: "0" here after connecting, "1" after the disconnect in the
            // other test.
            assertEquals("0", box.sta.get("disabled").getAsString());
        }
    }

    @Test
    public void disconnectsRelayedNetwork() throws Exception {
        open();
        // The long click on the header opens the dialog whose disconnect button is pressed next.
        activity.findViewById(R.id.relayconfig_head).performLongClick();
        BoxScreens.clickDialogButton("断开");
        TestSupport.await(() -> {
            synchronized (box) {
                // No null check: a disconnect keeps sta and changes only its disabled flag.
                return "1".equals(box.sta.get("disabled").getAsString());
            }
        });
    }
}
