/*
 * Checks the Wi-Fi screen's input rules and how it reads the box reply. Each test opens the screen
 * through open(), which waits for the loaded name, then edits fields and calls save(). The rule
 * tests check the toast and that no confirm dialog appeared. Two tests change what the box returns
 * instead: an unreachable box, and a key of "none". setUp and tearDown snapshot and restore
 * box.wlan around each test.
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
import org.robolectric.shadows.ShadowToast;

/** The input rules of the box Wi-Fi screen (SaveWifiClickListener, InputValidationWatcher) and its reading of the box reply. */
@RunWith(RobolectricTestRunner.class)
public class WifiInputRulesTest {

    private BoxServer box;
    private JsonObject savedWlan;
    private WifiConfigAcitityNew activity;
    private EditText ssid;
    private EditText key;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        box = Servers.box;
        savedWlan = box.wlan.deepCopy();
    }

    @After
    public void tearDown() {
        BoxScreens.restore(box.wlan, savedWlan);
    }

    /**
     * The screen and both fields are kept in fields so that each test and save() can use them.
     */
    private void open() throws Exception {
        activity = Robolectric.buildActivity(WifiConfigAcitityNew.class).setup().get();
        ssid = (EditText) activity.findViewById(R.id.ssid_et);
        key = (EditText) activity.findViewById(R.id.key_et);
        // Any non-empty name shows the async load has finished, so later edits are not overwritten
        // by it.
        TestSupport.await(() -> ssid.getText().length() > 0);
    }

    /**
     * The title-bar right item is the save button.
     */
    private void save() {
        activity.findViewById(R.id.action_right_title_ll).performClick();
    }

    @Test
    public void shortPasswordIsRefused() throws Exception {
        open();
        // Seven characters, one fewer than the minimum of 8 named in the toast.
        key.setText("1234567");
        save();
        assertEquals("密码8到16位", ShadowToast.getTextOfLatestToast());
        // A refused form stops before the confirm dialog.
        assertFalse(BoxScreens.dialogShows("确定"));
    }

    @Test
    public void nameOverEightCharactersIsRefused() throws Exception {
        open();
        // Nine characters, one more than the limit of 8.
        ssid.setText("abcdefghi");
        save();
        assertEquals("名称1到8位", ShadowToast.getTextOfLatestToast());
        assertFalse(BoxScreens.dialogShows("确定"));
    }

    @Test
    public void typedSymbolIsRemoved() throws Exception {
        open();
        // The watcher removes a disallowed character as it is typed, so the field goes back to
        // "Home" and a toast names the allowed kinds.
        ssid.append("-");
        assertEquals("Home", ssid.getText().toString());
        assertEquals("只能输入：中文、数字、字母、下划线", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unchangedFormIsNotSent() throws Exception {
        open();
        // Saving the form exactly as loaded gets a toast and sends nothing.
        save();
        assertEquals("您未做任何修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableBoxShowsLoadFailure() throws Exception {
        // Binds a free port and closes it right away, so the base URL points at a port where
        // nothing listens and the connection fails.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        com.bratenor.zhuiju.MyApp.routerBaseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        Robolectric.buildActivity(WifiConfigAcitityNew.class).setup();
        TestSupport.await(() -> "获取wifi配置失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void openNetworkKeyShowsEmpty() throws Exception {
        synchronized (box) {
            // A key of "none" from the box means an open network, which the screen shows as an
            // empty password field.
            box.wlan.addProperty("key", "none");
        }
        open();
        assertEquals("", key.getText().toString());
    }
}
