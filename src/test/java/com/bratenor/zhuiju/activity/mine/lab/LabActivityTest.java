/*
 * Opens LabActivity, waits for its loading dialog to close, and checks that the DLNA switch shows
 * the "on" drawable. A click must change the image to "off" and set the box's "dlna" entry to 0.
 * tearDown restores dlna 1 and interface "wan" for later tests.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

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
import org.robolectric.Shadows;

/** The home-sharing (DLNA) switch shows the box state and turns it off. */
@RunWith(RobolectricTestRunner.class)
public class LabActivityTest {

    private BoxServer box;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        box = Servers.box;
    }

    @After
    public void tearDown() {
        synchronized (box) {
            box.lab.put("dlna", 1);
            box.dlnaInterface = "wan";
        }
    }

    /**
     * Uses Robolectric's drawable shadow to read the resource id the switch background was created
     * from. On and off are told apart by comparing that id with R.drawable.s_button_on or
     * s_button_off.
     */
    private int switchImage(LabActivity activity) {
        ImageView view = (ImageView) activity.findViewById(R.id.dlan_switch_sw);
        return Shadows.shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsAndSwitchesOffHomeSharing() throws Exception {
        final LabActivity activity = Robolectric.buildActivity(LabActivity.class).setup().get();
        // The switch image is read only after loading ends, so it reflects the box's state.
        TestSupport.await(() -> !activity.loadingDialog.isShowing());
        assertEquals(R.drawable.s_button_on, switchImage(activity));

        activity.findViewById(R.id.dlan_switch_sw).performClick();
        // Polled; the box value is asserted only once the image has changed.
        TestSupport.await(() -> switchImage(activity) == R.drawable.s_button_off);
        assertEquals(0, (int) box.lab.get("dlna"));
    }
}
