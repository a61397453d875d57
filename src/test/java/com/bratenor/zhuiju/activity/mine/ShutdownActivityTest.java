/*
 * Opens the shutdown screen against the shared test box. Each test confirms one action in the
 * warning dialog, then waits until the box's matching counter has gone up by one and the screen
 * shows its follow-up toast or dialog.
 */
package com.bratenor.zhuiju.activity.mine;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.host.BoxServer;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The box is shut down or rebooted after the warning. */
@RunWith(RobolectricTestRunner.class)
public class ShutdownActivityTest {

    private BoxServer box;
    private ShutdownActivity activity;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        box = Servers.box;
        activity = Robolectric.buildActivity(ShutdownActivity.class).setup().get();
    }

    @Test
    public void shutsDownBox() throws Exception {
        // The counter is read before the click, because the box is shared and earlier tests may
        // already have shut it down.
        final int shutdowns = box.shutdowns;
        activity.findViewById(R.id.shutdown_btn_iv).performClick();
        BoxScreens.clickDialogButton("关机");
        TestSupport.await(() -> box.shutdowns == shutdowns + 1
                && "设备已经关机,即将退出App".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rebootsBox() throws Exception {
        final int reboots = box.reboots;
        activity.findViewById(R.id.reboot_btn_iv).performClick();
        BoxScreens.clickDialogButton("重启");
        // The wait passes only when the reboot has been counted and the waiting dialog is up.
        TestSupport.await(() -> box.reboots == reboots + 1 && BoxScreens.dialogShows("盒子正在在重启,请稍等...."));
    }
}
