/*
 * Types an SSID, picks WPA2 and a password in ManualRelayConfigActivity, and submits with the
 * action text. It then waits until the box's sta object names the typed SSID, and the key and
 * encryption must match. RelayBox saves sta and the saved-network keys in setUp, and tearDown puts
 * them back.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.host.BoxServer;
import com.bratenor.zhuiju.host.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A typed SSID and password become the box's relay. */
@RunWith(RobolectricTestRunner.class)
public class ManualRelayConfigActivityTest {

    private BoxServer box;
    /**
     * Snapshot taken in setUp, before the activity can change sta.
     */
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

    @Test
    public void typedNetworkIsSentToBox() throws Exception {
        ManualRelayConfigActivity activity = Robolectric.buildActivity(ManualRelayConfigActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.wifi_name_et)).setText("Hidden-AP");
        activity.findViewById(R.id.wap2_rb).performClick();
        ((EditText) activity.findViewById(R.id.wifi_pwd_et)).setText("hiddenpw1");
        activity.findViewById(R.id.action_text_tv).performClick();

        // sta can be null when no relay is set, so the condition checks for null before reading
        // ssid, and polls under the lock.
        TestSupport.await(() -> {
            synchronized (box) {
                return box.sta != null && "Hidden-AP".equals(box.sta.get("ssid").getAsString());
            }
        });
        synchronized (box) {
            assertEquals("hiddenpw1", box.sta.get("key").getAsString());
            // The expected encryption is the activity's own constant, so this line tracks any
            // change to that constant's value.
            assertEquals(ManualRelayConfigActivity.ENCRYPTION_WPA2_PSK_AES, box.sta.get("encryption").getAsString());
        }
    }
}
