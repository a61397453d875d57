/*
 * Drives InternetDetectionActivity against the box held by Servers in two cases. In the first, the
 * box's detection map holds 3 under "sq". The test runs detection with the option button and waits
 * for the result text, then checks that a second click opens a dialog and adds no repair entry. In
 * the second, the base URL points at a port with no listener, and the screen must show its
 * no-internet state text and a hint toast.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bratenor.zhuiju.MyApp;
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

import java.net.ServerSocket;

/** Branches of network detection: a problem the box cannot repair itself, and a box that does not answer. */
@RunWith(RobolectricTestRunner.class)
public class DetectionRulesTest {

    /**
     * Shared box from Servers; its detection map is changed under the box's own lock.
     */
    private BoxServer box;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        box = Servers.box;
    }

    @After
    public void tearDown() {
        // Puts "sq" back to 0 so the weak-signal value from the first test does not reach later
        // tests that use the same box.
        synchronized (box) {
            box.detection.put("sq", 0);
        }
    }

    @Test
    public void weakSignalAsksToChangeNetworkInsteadOfRepairing() throws Exception {
        synchronized (box) {
            box.detection.put("sq", 3);
        }
        final InternetDetectionActivity activity = Robolectric.buildActivity(InternetDetectionActivity.class).setup().get();
        TestSupport.await(() -> activity.findViewById(R.id.opt_btn_tv) != null);
        activity.findViewById(R.id.opt_btn_tv).performClick();
        TestSupport.await(() -> {
            TextView result = (TextView) activity.findViewById(R.id.detection_result_tv);
            return result != null && result.isShown() && "Wifi信号质量弱".equals(result.getText().toString());
        });
        // Repair count before the second click; it must still be equal afterwards, which proves
        // that the click sent no repair.
        int repairs = box.repairs.size();
        activity.findViewById(R.id.opt_btn_tv).performClick();
        TestSupport.await(() -> BoxScreens.dialogShows("更换网络"));
        assertEquals(repairs, box.repairs.size());
    }

    @Test
    public void unreachableBoxShowsNoInternetAndHint() throws Exception {
        // Port 0 lets the system pick a free port. Closing the socket right away leaves nothing
        // listening there, so requests to that URL fail.
        ServerSocket closed = new ServerSocket(0);
        MyApp.routerBaseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        final InternetDetectionActivity activity = Robolectric.buildActivity(InternetDetectionActivity.class).setup().get();
        // Both the failure dialog and the option button must appear before the state text is read.
        TestSupport.await(() -> BoxScreens.dialogShows("获取数据失败") && activity.findViewById(R.id.opt_btn_tv) != null);
        assertEquals("未连接互联网", ((TextView) activity.findViewById(R.id.detection_state_text_tv)).getText().toString());
        activity.findViewById(R.id.opt_btn_tv).performClick();
        // Checked right after the click with no wait, so the hint toast has to be shown as part of
        // the click itself.
        assertEquals("配置一下有线网络或者无线中继", ShadowToast.getTextOfLatestToast());
    }
}
