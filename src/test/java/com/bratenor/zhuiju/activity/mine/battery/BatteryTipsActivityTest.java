/*
 * Builds the low-battery popup from a BatterySummaryBean passed as an intent extra, with only the
 * percent set. It checks the message shown at 5% and at 1%, and that the button closes the popup.
 */
package com.bratenor.zhuiju.activity.mine.battery;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.mine.bean.BatterySummaryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The low-battery popup: its text by percent, and closing it. */
@RunWith(RobolectricTestRunner.class)
public class BatteryTipsActivityTest {

    private BatteryTipsActivity open(int percent) {
        // Only the percent is set, so the popup's text can depend on nothing else in the bean.
        BatterySummaryBean bean = new BatterySummaryBean();
        bean.setPercent(percent);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatteryTipsActivity.class)
                .putExtra(BatteryTipsActivity.EXTRA_BATTERY_SUMMARY, bean);
        return Robolectric.buildActivity(BatteryTipsActivity.class, intent).setup().get();
    }

    @Test
    public void fivePercentAsksToCharge() {
        String screen = TestSupport.screen(open(5));
        assertTrue(screen, screen.contains("设备电量仅剩5%，请及时充电"));
        assertTrue(screen, screen.contains("知道了"));
    }

    @Test
    public void belowTwoPercentWarnsOfShutdownAndCloses() {
        // At 1% the popup shows the shutdown warning instead of the request to charge.
        BatteryTipsActivity activity = open(1);
        String screen = TestSupport.screen(activity);
        assertTrue(screen, screen.contains("设备电量耗尽，即将关机"));
        // tip_btn_tv is the button that dismisses the popup by finishing the activity.
        activity.findViewById(R.id.tip_btn_tv).performClick();
        assertTrue(activity.isFinishing());
    }
}
