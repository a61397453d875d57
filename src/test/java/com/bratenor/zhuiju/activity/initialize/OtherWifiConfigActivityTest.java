/*
 * Fills in the typed-network form: SSID, an encryption radio button and a password, then taps the
 * action text. Each test checks either what the fake box stored as its sta config or the toast
 * that refused the input. The box's original sta object is saved and restored around each test.
 */
package com.bratenor.zhuiju.activity.initialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.EditText;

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

/** A typed SSID for the box's internet (set_sta_config) and the checks on the typed fields. */
@RunWith(RobolectricTestRunner.class)
public class OtherWifiConfigActivityTest {

    private OtherWifiConfigActivity activity;
    private JsonObject savedSta;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        // Kept by reference, so a test can detect a write by identity and tearDown can restore it.
        savedSta = Servers.box.sta;
        activity = Robolectric.buildActivity(OtherWifiConfigActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        synchronized (Servers.box) {
            Servers.box.sta = savedSta;
        }
    }

    /**
     * encryption is the view id of the radio button to select, clicked before the password is
     * typed.
     */
    private void join(String ssid, int encryption, String password) {
        ((EditText) activity.findViewById(R.id.wifi_name_et)).setText(ssid);
        activity.findViewById(encryption).performClick();
        ((EditText) activity.findViewById(R.id.wifi_pwd_et)).setText(password);
        activity.findViewById(R.id.action_text_tv).performClick();
    }

    @Test
    public void typedNetworkIsSentToTheBox() throws Exception {
        join("Office-5F", R.id.wap2_rb, "officepass");
        // A successful send replaces the object, so a change of reference marks its arrival.
        TestSupport.await(() -> Servers.box.sta != savedSta);
        assertEquals("Office-5F", Servers.box.sta.get("ssid").getAsString());
        assertEquals("officepass", Servers.box.sta.get("key").getAsString());
        // The WPA2 radio button is sent as "WPA2PSK/AES".
        assertEquals("WPA2PSK/AES", Servers.box.sta.get("encryption").getAsString());
    }

    @Test
    public void emptyNameIsRefused() {
        // Two spaces still count as an empty name, so the name is checked after trimming.
        join("  ", R.id.none_rb, "");
        assertEquals("名称不能为空!", ShadowToast.getTextOfLatestToast());
        // The same object as before shows that nothing reached the box.
        assertSame(savedSta, Servers.box.sta);
    }

    @Test
    public void shortWpa2PasswordIsRefused() {
        // Seven characters, one short of the 8 that WPA2 needs.
        join("Office-5F", R.id.wap2_rb, "1234567");
        assertEquals("强加密WAP2，密码不能少于8位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortMixedModePasswordIsRefused() {
        // The mixed mode applies the same 8-character minimum, with its own message.
        join("Office-5F", R.id.wap_wap2_rb, "1234567");
        assertEquals("混合模式WAP/WAP2，密码不能少于8位", ShadowToast.getTextOfLatestToast());
    }
}
