/*
 * Opens the battery screen against the shared test box and checks what it shows for the box's
 * battery reading: percent, state, time left or time until full, and the expanded details. Some
 * tests change single reading fields before opening the screen. setUp deep-copies the reading
 * under the box's lock, and tearDown writes every saved key back, which also restores a removed
 * field.
 */
package com.bratenor.zhuiju.activity.mine.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

/** The battery screen shows the box's detailed battery reading, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class BatteryManagerActivityTest {

    private JsonObject saved;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        synchronized (Servers.box) {
            // The copy is taken under the box's lock so it matches a consistent reading.
            saved = Servers.box.battery.deepCopy();
        }
    }

    @After
    public void tearDown() {
        synchronized (Servers.box) {
            for (String key : saved.keySet()) {
                Servers.box.battery.add(key, saved.get(key));
            }
        }
    }

    private void setBattery(String key, int value) {
        synchronized (Servers.box) {
            // The screen reads the value when it opens, so tests call this before open().
            Servers.box.battery.addProperty(key, value);
        }
    }

    private BatteryManagerActivity open() throws Exception {
        final BatteryManagerActivity activity = Robolectric.buildActivity(BatteryManagerActivity.class).setup().get();
        // The wait ends on either outcome, content shown or a toast, so the failure test does not
        // hang until the timeout.
        TestSupport.await(() -> activity.findViewById(R.id.battery_content_ll).getVisibility() == View.VISIBLE
                || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void showsDetailedBatteryOfTheBox() throws Exception {
        BatteryManagerActivity activity = open();
        String screen = TestSupport.screen(activity);
        // 76 %, discharging, 310 minutes left; then the details: 3980 mV, 420 mA, 31 degrees
        assertTrue(screen, screen.contains("76"));
        assertTrue(screen, screen.contains("放电中"));
        // 310 minutes split into hours and minutes gives 5 hours 10 minutes.
        assertTrue(screen, screen.contains("预计还可使用5小时10分钟"));
        activity.findViewById(R.id.battery_more_tv).performClick();
        screen = TestSupport.screen(activity);
        assertTrue(screen, screen.contains("76%"));
        // 3980 mV is shown in volts with one decimal place, as 4.0V.
        assertTrue(screen, screen.contains("4.0V"));
        assertTrue(screen, screen.contains("420mA"));
        assertTrue(screen, screen.contains("31\u2103"));
        assertTrue(screen, screen.contains("状态：放电中"));
    }

    @Test
    public void chargingShowsTimeUntilFull() throws Exception {
        // Flag 1 switches the screen to charging, and the estimate then comes from time2full in
        // minutes instead of the time left.
        setBattery("chargeDischargeFlag", 1);
        setBattery("time2full", 45);
        BatteryManagerActivity activity = open();
        String screen = TestSupport.screen(activity);
        assertTrue(screen, screen.contains("充电中"));
        assertTrue(screen, screen.contains("预计45分钟后充满"));
        activity.findViewById(R.id.battery_more_tv).performClick();
        screen = TestSupport.screen(activity);
        assertTrue(screen, screen.contains("状态：充电中"));
    }

    @Test
    public void tenPercentDischargingWarnsInsteadOfTimeLeft() throws Exception {
        // At 10% while discharging, the low-battery warning is expected in place of the time
        // estimate.
        setBattery("percent", 10);
        String screen = TestSupport.screen(open());
        assertTrue(screen, screen.contains("电量低，请及时充电"));
    }

    @Test
    public void replyMissingAFieldShowsFailure() throws Exception {
        synchronized (Servers.box) {
            // With healthInfo missing, the screen treats the reading as failed: it shows a toast
            // and keeps the content hidden.
            Servers.box.battery.remove("healthInfo");
        }
        BatteryManagerActivity activity = open();
        assertEquals("获取电量信息失败,请重新进入当前界面试试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.battery_content_ll).getVisibility());
    }
}
