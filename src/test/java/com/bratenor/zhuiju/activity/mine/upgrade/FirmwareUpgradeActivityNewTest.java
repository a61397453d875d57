/*
 * Follows the newer upgrade path against the box server. AboutVideoSmartActivity checks the
 * version, and once its label reads 发现新版本, a click opens FirmwareUpgradeActivityNew. The recorded
 * intent is then used to build that screen, so whatever the about page put in it reaches the
 * upgrade screen. The box reports V1.3.8 with V1.3.9 available, and confirming with 继续 starts
 * UpgradeProgressActivity.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.mine.AboutVideoSmartActivity;
import com.bratenor.zhuiju.activity.mine.BoxScreens;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The device page's version check opens the upgrade screen, which offers the box's newer firmware. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeActivityNewTest {

    @Before
    public void setUp() throws Exception {
        Servers.start();
    }

    @Test
    public void offersNewerFirmwareAndStartsUpgrade() throws Exception {
        final AboutVideoSmartActivity about = Robolectric.buildActivity(AboutVideoSmartActivity.class).setup().get();
        final TextView check = (TextView) about.findViewById(R.id.check_upgrade_tv);
        // The label changes only after the box's version reply arrives, so the test waits on its
        // prefix.
        TestSupport.await(() -> check.getText().toString().startsWith("发现新版本"));
        check.performClick();
        Intent opened = Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(FirmwareUpgradeActivityNew.class.getName(), opened.getComponent().getClassName());

        // Robolectric records the started activity without launching it, so the test builds it
        // from the captured intent.
        FirmwareUpgradeActivityNew activity = Robolectric.buildActivity(FirmwareUpgradeActivityNew.class, opened).setup().get();
        assertEquals("升级到V1.3.9", ((TextView) activity.findViewById(R.id.check_btn_tv)).getText().toString());
        assertEquals("当前版本：V1.3.8", ((TextView) activity.findViewById(R.id.check_cur_version_tv)).getText().toString());
        assertEquals("1.3.9: 修复下载偶尔中断的问题", ((TextView) activity.findViewById(R.id.upgrade_des_tv)).getText().toString());

        activity.findViewById(R.id.check_btn_tv).performClick();
        // The progress screen is started only after the confirmation dialog's button is pressed.
        BoxScreens.clickDialogButton("继续");
        assertEquals(UpgradeProgressActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
