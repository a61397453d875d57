/*
 * Opens the device page against the shared test box and cloud, then waits until the SN, firmware
 * version and MAC have arrived. It checks the values shown, binding the box to uid "10001" through
 * a confirm dialog, and the server check that rewrites the box's server addresses and reboots it.
 * The box and cloud persist for the whole run, so tearDown removes the binding and restores the
 * box's server settings from the copy saved in setUp.
 */
package com.bratenor.zhuiju.activity.mine;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.host.BoxServer;
import com.bratenor.zhuiju.host.CloudServer;
import com.bratenor.zhuiju.host.Servers;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The device page shows firmware, SN and MAC, binds the box to the account and checks its servers. */
@RunWith(RobolectricTestRunner.class)
public class AboutVideoSmartActivityTest {

    private BoxServer box;
    private CloudServer cloud;
    private JsonObject savedServers;
    private AboutVideoSmartActivity activity;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        box = Servers.box;
        cloud = Servers.cloud;
        // A deep copy, so later changes to the box's live servers object cannot alter the saved
        // values.
        savedServers = box.servers.deepCopy();
        activity = Robolectric.buildActivity(AboutVideoSmartActivity.class).setup().get();
        // These fields are filled only after the box answers, so setUp waits until each one has
        // its expected form before any test reads them.
        TestSupport.await(() -> text(R.id.device_sn_number_tv).startsWith("bd#")
                && text(R.id.device_version_number_tv).startsWith("V")
                && text(R.id.device_mac_number_tv).contains(":"));
    }

    @After
    public void tearDown() {
        cloud.boxBindings.remove(box.sn);
        // Box state is touched only while holding the box's monitor, here and in the other box
        // tests.
        synchronized (box) {
            BoxScreens.restore(box.servers, savedServers);
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDeviceAndBindsItToAccount() throws Exception {
        assertEquals("bd#" + box.sn, text(R.id.device_sn_number_tv));
        assertEquals("V1.3.8", text(R.id.device_version_number_tv));
        assertEquals(box.mac, text(R.id.device_mac_number_tv));
        assertEquals("发现新版本V1.3.9", text(R.id.check_upgrade_tv));

        // Binding sends the signed-in uid, so it is set first. Afterwards the cloud should map the
        // box's SN to "10001".
        MyApp.userInfo.setUid("10001");
        activity.findViewById(R.id.rl_device_bind_rl).performClick();
        TestSupport.await(() -> BoxScreens.dialogShows("绑定"));
        BoxScreens.clickDialogButton("绑定");
        TestSupport.await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10001", cloud.boxBindings.get(box.sn));
    }

    @Test
    public void serverCheckPointsBoxAtCloudAndReboots() throws Exception {
        // The counter is read before the click, so the wait succeeds on exactly one more reboot.
        final int reboots = box.reboots;
        activity.findViewById(R.id.rl_check_device_rl).performClick();
        BoxScreens.clickDialogButton("确定");
        TestSupport.await(() -> box.reboots == reboots + 1);
        synchronized (box) {
            // The check should have pointed the box's API server at host A and its web server at
            // host B.
            assertEquals(AppConstants.URL_HOST_A + "/apiv2/?r=api", box.servers.get("apiserver").getAsString());
            assertEquals(AppConstants.URL_HOST_B + "/vfs/servlet", box.servers.get("webserver").getAsString());
        }
    }
}
