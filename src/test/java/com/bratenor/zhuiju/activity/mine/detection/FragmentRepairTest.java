/*
 * Checks the detect-then-repair flow of InternetDetectionActivity. setUp makes the box report 2
 * under "ip_config". The first click on the option button runs detection until the result text
 * names the IP problem, and the second click must send exactly one repair. The box records that
 * repair as "ip_config:2" and sets the value back to 0.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.host.BoxServer;
import com.bratenor.zhuiju.host.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Full detection stops at a bad IP configuration and the box repairs it. */
@RunWith(RobolectricTestRunner.class)
public class FragmentRepairTest {

    private BoxServer box;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        box = Servers.box;
        synchronized (box) {
            // Set before the activity is built, so the very first detection already sees the
            // problem.
            box.detection.put("ip_config", 2);
        }
    }

    @After
    public void tearDown() {
        // Reset even though a successful repair zeroes it, so a test that fails midway leaves no
        // problem for later tests.
        synchronized (box) {
            box.detection.put("ip_config", 0);
        }
    }

    @Test
    public void repairsFoundProblem() throws Exception {
        final InternetDetectionActivity activity = Robolectric.buildActivity(InternetDetectionActivity.class).setup().get();
        TestSupport.await(() -> activity.findViewById(R.id.opt_btn_tv) != null);
        activity.findViewById(R.id.opt_btn_tv).performClick();
        TestSupport.await(() -> {
            TextView result = (TextView) activity.findViewById(R.id.detection_result_tv);
            return result != null && result.isShown() && "IP配置有问题".equals(result.getText().toString());
        });

        // The new entry lands at this index. For example, with 4 earlier repairs the size must
        // become 5 and get(4) must read "ip_config:2".
        int repairs = box.repairs.size();
        activity.findViewById(R.id.opt_btn_tv).performClick();
        TestSupport.await(() -> "修复成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (box) {
            assertEquals(repairs + 1, box.repairs.size());
            assertEquals("ip_config:2", box.repairs.get(repairs));
            assertEquals(0, (int) box.detection.get("ip_config"));
        }
    }
}
