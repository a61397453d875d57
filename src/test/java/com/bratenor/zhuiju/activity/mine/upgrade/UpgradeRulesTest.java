/*
 * Checks the two failure endings of UpgradeProgressActivity, each time waiting for the screen to
 * finish and reading its last toast. setUp records the box's service_version_name and tearDown
 * puts it back, because the first test sets it equal to cur_version_name so the box has nothing
 * newer to download. The second test sets the app's firmware record to say the newest version is
 * already on the box while the box holds none, so the install request fails.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.bean.FirmwareBean;
import com.bratenor.zhuiju.host.BoxServer;
import com.bratenor.zhuiju.host.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Error replies on the upgrade progress screen: nothing newer to download, nothing downloaded to install. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeRulesTest {

    private BoxServer box;
    private String serviceVersion;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        box = Servers.box;
        serviceVersion = box.devinfo.get("service_version_name").getAsString();
    }

    @After
    public void tearDown() {
        synchronized (box) {
            box.devinfo.addProperty("service_version_name", serviceVersion);
        }
    }

    @Test
    public void refusedDownloadEndsWithDownloadFailed() throws Exception {
        synchronized (box) {
            // With the service and current versions equal there is no newer firmware, so the
            // download is refused.
            box.devinfo.addProperty("service_version_name", box.devinfo.get("cur_version_name").getAsString());
        }
        final UpgradeProgressActivity activity = Robolectric.buildActivity(UpgradeProgressActivity.class).setup().get();
        TestSupport.await(activity::isFinishing);
        // The expected text ends with a space and is matched exactly.
        org.junit.Assert.assertEquals("下载失败,请重试 ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installWithNothingDownloadedEndsWithUpgradeFailed() throws Exception {
        // The app believes the newest firmware is already on the box; the box has none.
        MyApp.getInstance().setFirmware(new FirmwareBean("", "", "", "", "1.3.8", serviceVersion, serviceVersion, "", ""));
        final UpgradeProgressActivity activity = Robolectric.buildActivity(UpgradeProgressActivity.class).setup().get();
        TestSupport.await(activity::isFinishing);
        org.junit.Assert.assertEquals("升级失败，请重试", ShadowToast.getTextOfLatestToast());
    }
}
