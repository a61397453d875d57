/*
 * Opens InternetStateActivity against the box from Servers and waits for the relay row to show
 * "Home-WiFi". It then checks the line row text, and that tapping the line row starts
 * LineConfigActivity with type extra 0. No box state is changed, so there is no tearDown.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The box's internet state: relayed through Home-WiFi, no cable in the WAN port. */
@RunWith(RobolectricTestRunner.class)
public class InternetStateActivityTest {

    @Before
    public void setUp() throws Exception {
        Servers.start();
    }

    @Test
    public void showsRelayAndLineStateAndOpensLineSetup() throws Exception {
        InternetStateActivity activity = Robolectric.buildActivity(InternetStateActivity.class).setup().get();
        final TextView relay = (TextView) activity.findViewById(R.id.relay_state_tv);
        // The relay name is filled in asynchronously, so the test polls for it. The line state is
        // asserted only after this wait.
        TestSupport.await(() -> "Home-WiFi".equals(relay.getText().toString()));
        assertEquals("未插网线", ((TextView) activity.findViewById(R.id.line_state_tv)).getText().toString());

        activity.findViewById(R.id.line_rl).performClick();
        // Robolectric records started intents instead of launching them, so the next started one
        // is the intent from the click.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LineConfigActivity.class.getName(), next.getComponent().getClassName());
        // The default -1 tells a missing extra apart from the expected 0.
        assertEquals(0, next.getIntExtra(LineConfigActivity.EXTRA_TYPE, -1));
    }
}
