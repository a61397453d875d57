/*
 * Covers relay inputs that are refused before any request, plus one list branch of
 * RelayConfigActivity. manual() fills and submits ManualRelayConfigActivity. A refusal shows as a
 * toast while the box's sta still names "Home-WiFi". An open network must send key "none" and
 * encryption "NONE" whatever password was typed. An empty password in the scan dialog is refused.
 * A relay marked disabled "1" shows as a plain list row. RelayBox restores the box afterwards.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowToast;

/** The relay input checks (ManualRelayConfigActivity, RelayPasswordDialogListener) and the relay-down branch. */
@RunWith(RobolectricTestRunner.class)
public class RelayRulesTest {

    private BoxServer box;
    private RelayBox saved;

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

    /**
     * encryption is a radio button id, such as R.id.wap2_rb or R.id.none_rb, clicked before the
     * password is typed and the form is submitted.
     */
    private ManualRelayConfigActivity manual(String ssid, int encryption, String pwd) {
        ManualRelayConfigActivity activity = Robolectric.buildActivity(ManualRelayConfigActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.wifi_name_et)).setText(ssid);
        activity.findViewById(encryption).performClick();
        ((EditText) activity.findViewById(R.id.wifi_pwd_et)).setText(pwd);
        activity.findViewById(R.id.action_text_tv).performClick();
        return activity;
    }

    @Test
    public void manualWpa2PasswordUnderEightIsRefused() {
        // "short12" has 7 characters, one fewer than the 8 that WPA2 requires.
        manual("Hidden-AP", R.id.wap2_rb, "short12");
        assertEquals("强加密WAP2，密码不能少于8位", ShadowToast.getTextOfLatestToast());
        // Read at once with no wait: the refusal happens on the click, so sta is still the earlier
        // relay.
        assertEquals("Home-WiFi", box.sta.get("ssid").getAsString());
    }

    @Test
    public void manualOpenNetworkSendsKeyNone() throws Exception {
        // "typed" is entered, yet the expected key is "none", so the typed password is not sent
        // for an open network.
        manual("Cafe-Free", R.id.none_rb, "typed");
        TestSupport.await(() -> {
            synchronized (box) {
                return "Cafe-Free".equals(box.sta.get("ssid").getAsString());
            }
        });
        synchronized (box) {
            assertEquals("none", box.sta.get("key").getAsString());
            assertEquals("NONE", box.sta.get("encryption").getAsString());
        }
    }

    @Test
    public void emptyPasswordInScanDialogIsRefused() throws Exception {
        final RelayConfigActivity activity = Robolectric.buildActivity(RelayConfigActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.relay_listview);
        TestSupport.await(() -> activity.findViewById(R.id.relayconfig_head).isShown());
        // Row 0 is clicked and the dialog's password field is left empty before connecting.
        Shadows.shadowOf(list).performItemClick(0);
        BoxScreens.clickDialogButton("连接");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // sta still names the earlier relay, so no connect request changed it.
        assertEquals("Home-WiFi", box.sta.get("ssid").getAsString());
    }

    @Test
    public void disabledRelayStaysInList() throws Exception {
        synchronized (box) {
            // Written under the lock before the activity is built, so its first load already sees
            // the relay as disabled.
            box.sta.addProperty("disabled", "1");
        }
        final RelayConfigActivity activity = Robolectric.buildActivity(RelayConfigActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.relay_listview);
        // Waits for 3 rows and for progressHelper to close, so the header's visibility is read
        // only after loading ends.
        TestSupport.await(() -> list.getCount() == 3 && !activity.progressHelper.isShowing());
        // The disabled relay stays a plain row of the list: no header, no "connected" state.
        assertFalse(activity.findViewById(R.id.relayconfig_head).isShown());
        assertTrue(TestSupport.screen(activity).contains("Home-WiFi"));
    }
}
