package com.bratenor.zhuiju.activity.mine.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.mine.BoxScreens;
import com.bratenor.zhuiju.bean.WifiBean;
import com.bratenor.zhuiju.host.BoxServer;
import com.bratenor.zhuiju.host.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The relayed network's addresses are shown and the box forgets it (sta_rm_db). */
@RunWith(RobolectricTestRunner.class)
public class RelayIgnoreActivityTest {

    private BoxServer box;
    private RelayBox saved;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        box = Servers.box;
        saved = new RelayBox();
    }

    @After
    public void tearDown() {
        saved.restore();
    }

    @Test
    public void forgetsRelayedNetwork() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelayIgnoreActivity.class);
        // The bean's SSID is the key asserted gone from staSaved below.
        intent.putExtra(RelayIgnoreActivity.EXTRA_WIFI_BEAN, new WifiBean("Home-WiFi", "homepass1", "psk2", 100, 6, 1, "UTF-8"));
        final RelayIgnoreActivity activity = Robolectric.buildActivity(RelayIgnoreActivity.class, intent).setup().get();
        // The bean carries no address, so the test waits for the address to be loaded before
        // acting.
        TestSupport.await(() -> TestSupport.screen(activity).contains("192.168.1.105"));

        activity.findViewById(R.id.ignore_relay_rl).performClick();
        BoxScreens.clickDialogButton("继续");
        // Finishing marks the end of the forget flow; the box state is asserted only after it.
        TestSupport.await(activity::isFinishing);

        synchronized (box) {
            assertFalse(box.staSaved.containsKey("Home-WiFi"));
            assertNull(box.sta);
        }
        assertEquals("忽略网络成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The views are still attached after finish(), so the SSID remains readable.
        assertTrue(TestSupport.screen(activity).contains("Home-WiFi"));
    }
}
