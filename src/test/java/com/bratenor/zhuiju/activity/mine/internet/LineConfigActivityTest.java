/*
 * Selects PPPoE in LineConfigActivity, fills the account and password, submits, and waits for the
 * success toast. Then it checks that the box's wanConfig holds proto "pppoe" and the typed values.
 * setUp deep-copies wanConfig, and tearDown writes the copy back through BoxScreens.restore under
 * the box's lock, so later tests start from the same WAN settings.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.mine.BoxScreens;
import com.bratenor.zhuiju.host.BoxServer;
import com.bratenor.zhuiju.host.Servers;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The wired WAN is set to PPPoE with an account (set_wan_config). */
@RunWith(RobolectricTestRunner.class)
public class LineConfigActivityTest {

    private BoxServer box;
    private JsonObject savedWan;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        box = Servers.box;
        // A deep copy, so later changes the box makes to wanConfig do not alter the saved
        // snapshot.
        savedWan = box.wanConfig.deepCopy();
    }

    @After
    public void tearDown() {
        synchronized (box) {
            BoxScreens.restore(box.wanConfig, savedWan);
        }
    }

    @Test
    public void setsPppoeAccount() throws Exception {
        LineConfigActivity activity = Robolectric.buildActivity(LineConfigActivity.class).setup().get();
        activity.findViewById(R.id.ppope_rb).performClick();
        ((EditText) activity.findViewById(R.id.ppope_account_et)).setText("adsl0571");
        ((EditText) activity.findViewById(R.id.ppope_pwd_et)).setText("secret88");
        activity.findViewById(R.id.ok_btn_tv).performClick();

        // The toast appears only after the box answers, so the test polls instead of asserting at
        // once.
        TestSupport.await(() -> "您已经成功修改配置".equals(ShadowToast.getTextOfLatestToast()));
        // Read under the box's lock, as the test's other reads and writes of box fields are.
        synchronized (box) {
            assertEquals("pppoe", box.wanConfig.get("proto").getAsString());
            assertEquals("adsl0571", box.wanConfig.get("username").getAsString());
            assertEquals("secret88", box.wanConfig.get("password").getAsString());
        }
    }
}
