/*
 * Exercises Share2Activity, the guest network screen, against the box server. open builds the
 * activity and waits until the switch is enabled; awaitVisitors then waits for the visitor list
 * adapter. GuestBox copies the box's guest data around each test, so turning the network on,
 * approving or blacklisting a guest, and any status written with setConfig are all undone. Once
 * the network is on, the visitor list holds Xiaomi-Note waiting at row 0 and iPhone allowed at row
 * 1, and leaves out the blacklisted Unknown.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import com.bratenor.zhuiju.OnBoxWifi;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The guest network screen: the switch, and visitors approved or blacklisted. */
@RunWith(RobolectricTestRunner.class)
public class Share2ActivityTest {

    private GuestBox saved;

    @Before
    public void setUp() throws Exception {
        saved = new GuestBox();
    }

    @After
    public void tearDown() {
        saved.restore();
    }

    private Share2Activity open() throws Exception {
        final Share2Activity activity = Robolectric.buildActivity(Share2Activity.class).setup().get();
        final CheckBox guestSwitch = (CheckBox) activity.findViewById(R.id.netvisitor_switch);
        // Tests touch the screen only after the switch is enabled, the point at which it accepts
        // input.
        TestSupport.await(() -> guestSwitch.isEnabled());
        return activity;
    }

    private void awaitVisitors(final Share2Activity activity) throws Exception {
        // The adapter is set only once visitors have loaded, so a null adapter means the list is
        // not ready.
        TestSupport.await(() -> activity.visitorList.getAdapter() != null);
    }

    @Test
    public void switchTurnsGuestNetworkOnAndOff() throws Exception {
        final Share2Activity activity = open();
        final CheckBox guestSwitch = (CheckBox) activity.findViewById(R.id.netvisitor_switch);
        // The saved box data has the guest network off, so the switch starts unchecked.
        assertFalse(guestSwitch.isChecked());

        guestSwitch.performClick();
        awaitVisitors(activity);
        // Turning the network on writes status ON to the box and then loads the visitors, so both
        // are checked after awaitVisitors.
        assertEquals("ON", GuestBox.config("status"));
        assertTrue(guestSwitch.isChecked());
        // blacklisted guests are left out of the visitors
        ListView list = activity.visitorList;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Xiaomi-Note", activity.pendingGuests.get(0).getmGuestName());
        assertEquals("iPhone", activity.pendingGuests.get(1).getmGuestName());
        // txt_netset shows the guest SSID taken from the box's config.
        assertEquals("Guest_WXB", ((android.widget.TextView) activity.findViewById(R.id.txt_netset)).getText().toString());

        // Waits for the switch to accept input again before turning the network off.
        TestSupport.await(() -> guestSwitch.isEnabled());
        guestSwitch.performClick();
        // The box is polled first and the switch afterwards, since the switch is updated only
        // after the reply.
        TestSupport.await(() -> "OFF".equals(GuestBox.config("status")));
        TestSupport.await(() -> guestSwitch.isEnabled() && !guestSwitch.isChecked());
    }

    @Test
    public void waitingVisitorIsApproved() throws Exception {
        // Set before open, so the screen loads with the network already on and lists visitors
        // without a click.
        GuestBox.setConfig("status", "ON");
        Share2Activity activity = open();
        awaitVisitors(activity);
        // Row 0 is Xiaomi-Note, which is waiting; tapping it and confirming with 同意 changes its
        // state to allow.
        Shadows.shadowOf(activity.visitorList).performItemClick(0);
        OnBoxWifi.clickDialog("同意");
        TestSupport.await(() -> "allow".equals(GuestBox.guestState("Xiaomi-Note")));
    }

    @Test
    public void allowedVisitorIsBlacklisted() throws Exception {
        GuestBox.setConfig("status", "ON");
        Share2Activity activity = open();
        awaitVisitors(activity);
        // Row 1 is iPhone, which is already allowed; confirming moves it to the blacklist with
        // state black.
        Shadows.shadowOf(activity.visitorList).performItemClick(1);
        OnBoxWifi.clickDialog("同意");
        TestSupport.await(() -> "black".equals(GuestBox.guestState("iPhone")));
    }

    @Test
    public void uploadQrCodeRowOpensItsScreen() throws Exception {
        Share2Activity activity = open();
        // Only the recorded intent is checked; Robolectric does not start UploadRqCodeActivity
        // itself.
        activity.findViewById(R.id.upload_qrcode_rl).performClick();
        assertEquals(UploadRqCodeActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
