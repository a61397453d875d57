/*
 * Runs InternetDetectionActivity after starting the servers and reads its text views and the
 * fragment in R.id.bottom_fg_fl, where FragmentState is the quick-state view. Two tests hold the
 * box's lock while they act, so the box's reply waits until the lock is released; this lets the
 * screen be stopped or the detection cancelled before the answer arrives, and the test then checks
 * how the late answer lands.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Quick detection shows the line and relay, full detection runs every step and finds all well. */
@RunWith(RobolectricTestRunner.class)
public class InternetDetectionActivityTest {

    @Before
    public void setUp() throws Exception {
        Servers.start();
    }

    @Test
    public void quickStateThenFullDetectionFindsAllWell() throws Exception {
        final InternetDetectionActivity activity = Robolectric.buildActivity(InternetDetectionActivity.class).setup().get();
        TestSupport.await(() -> activity.findViewById(R.id.opt_btn_tv) != null);
        // The quick state comes from the box: relay Home-WiFi, line not connected, network normal.
        assertEquals("Home-WiFi", ((TextView) activity.findViewById(R.id.relay_state_tv)).getText().toString());
        assertEquals("未连接", ((TextView) activity.findViewById(R.id.line_state_tv)).getText().toString());
        assertEquals("网络正常", ((TextView) activity.findViewById(R.id.detection_state_text_tv)).getText().toString());

        activity.findViewById(R.id.opt_btn_tv).performClick();
        // Waits for both the percent view and the button reading 完成; a finished run shows 100 and
        // all well.
        TestSupport.await(() -> activity.findViewById(R.id.percent_tv) != null
                && "完成".equals(((TextView) activity.findViewById(R.id.opt_btn_tv)).getText().toString()));
        assertTrue(TestSupport.screen(activity), TestSupport.screen(activity).contains("一切正常"));
        assertEquals("100", ((TextView) activity.findViewById(R.id.percent_tv)).getText().toString());
    }

    @Test
    public void leavingBeforeTheQuickStateArrivesShowsItOnReturn() throws Exception {
        ActivityController<InternetDetectionActivity> controller;
        synchronized (Servers.box) { // the box answers once the screen is left
            controller = Robolectric.buildActivity(InternetDetectionActivity.class).setup().pause().stop();
        }
        // The reply reaches a stopped activity, yet FragmentState must still be attached.
        TestSupport.await(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.bottom_fg_fl) instanceof FragmentState);
        controller.restart().start().resume();
        // After resuming, the loading dialog must close and the quick state must show.
        TestSupport.await(() -> !controller.get().loadingDialog.isShowing());
        assertEquals("网络正常", ((TextView) controller.get().findViewById(R.id.detection_state_text_tv)).getText().toString());
    }

    @Test
    public void cancellingWhileAStepIsAskedEndsTheDetection() throws Exception {
        final InternetDetectionActivity activity = Robolectric.buildActivity(InternetDetectionActivity.class).setup().get();
        TestSupport.await(() -> activity.findViewById(R.id.opt_btn_tv) != null);
        synchronized (Servers.box) { // the box answers the first step after the cancel
            activity.findViewById(R.id.opt_btn_tv).performClick();
            // Idling lets the click's main-thread work run so the button reads 取消检测 before the
            // second click cancels.
            ShadowLooper.idleMainLooper();
            assertEquals("取消检测", ((TextView) activity.findViewById(R.id.opt_btn_tv)).getText().toString());
            activity.findViewById(R.id.opt_btn_tv).performClick();
            ShadowLooper.idleMainLooper();
        }
        // Waits 1.5 seconds of real time so a late reply to the first step has had time to arrive;
        // FragmentState still showing means the cancel held.
        final long end = System.currentTimeMillis() + 1500;
        TestSupport.await(() -> System.currentTimeMillis() > end);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.bottom_fg_fl) instanceof FragmentState);
    }
}
