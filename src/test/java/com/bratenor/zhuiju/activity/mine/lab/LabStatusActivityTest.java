/*
 * Opens LabStatusActivity and waits until "Wi-Fi兼容模式" is listed, then checks that "家庭共享" is shown
 * and "远程访问" is not. It then taps the switch inside lab_state_fl_3, confirms the dialog, and waits
 * for the enabled toast. The box's "wifi_bw" must then be 1. tearDown sets it back to 0.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

/** The lab page lists the modules the box reports (StateFragment) and switches one. */
@RunWith(RobolectricTestRunner.class)
public class LabStatusActivityTest {

    private BoxServer box;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        box = Servers.box;
    }

    @After
    public void tearDown() {
        synchronized (box) {
            box.lab.put("wifi_bw", 0);
        }
    }

    @Test
    public void listsReportedModulesAndSwitchesCompatibleMode() throws Exception {
        final LabStatusActivity activity = Robolectric.buildActivity(LabStatusActivity.class).setup().get();
        TestSupport.await(() -> TestSupport.screen(activity).contains("Wi-Fi兼容模式"));
        // Taken once after the wait, so both checks read the same fully loaded screen.
        String screen = TestSupport.screen(activity);
        assertTrue(screen, screen.contains("家庭共享"));
        assertFalse(screen, screen.contains("远程访问"));

        // state_switch_iv is looked up inside lab_state_fl_3, so the container picks which row's
        // switch is clicked.
        activity.findViewById(R.id.lab_state_fl_3).findViewById(R.id.state_switch_iv).performClick();
        // The switch asks for confirmation, and the change is sent only after this button.
        BoxScreens.clickDialogButton("继续");
        TestSupport.await(() -> "Wi-Fi兼容模式已开启".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, (int) box.lab.get("wifi_bw"));
    }
}
