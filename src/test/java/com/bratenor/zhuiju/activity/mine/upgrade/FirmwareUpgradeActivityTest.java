/*
 * Checks the older FirmwareUpgradeActivity. With the app's firmware record emptied, the screen
 * says it cannot get the current version. Pressing the check button queries the box and reveals
 * the upgrade panel with the newest and current versions and an upgrade button that has a click
 * listener.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.bean.FirmwareBean;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older upgrade screen checks the box version (sys_get_devinfo) and then offers the upgrade. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeActivityTest {

    @Before
    public void setUp() throws Exception {
        Servers.start();
    }

    @Test
    public void versionCheckFindsNewerFirmware() throws Exception {
        // No version known yet and no upgrade pending, as before any check.
        MyApp.getInstance().setFirmware(new FirmwareBean());
        // Both flags are static and shared across tests, so they are reset to false before the
        // screen starts.
        MyApp.needRelogin = false;
        MyApp.needLogout = false;
        final FirmwareUpgradeActivity activity = Robolectric.buildActivity(FirmwareUpgradeActivity.class).setup().get();
        assertEquals("获取不到固件当前版本", ((TextView) activity.findViewById(R.id.check_cur_version_tv)).getText().toString());

        activity.findViewById(R.id.check_btn_tv).performClick();
        // isShown needs the panel and all its parents visible, so it turns true only after the
        // reply has been applied.
        TestSupport.await(() -> activity.findViewById(R.id.upgrade_rl).isShown());
        assertEquals("最新版本：V1.3.9", ((TextView) activity.findViewById(R.id.upgrade_server_version_tv)).getText().toString());
        assertEquals("V1.3.8", ((TextView) activity.findViewById(R.id.upgrade_cur_version_tv)).getText().toString());
        // Only the listener is checked; the upgrade itself is not started here.
        assertTrue(activity.findViewById(R.id.upgrade_btn_tv).hasOnClickListeners());
    }
}
