/*
 * Drives BlackListActivity against the box server's guest list. Each test copies the box's guest
 * data with GuestBox before the screen opens and puts it back afterwards, so clearing or
 * un-blacklisting does not carry into later tests. The blacklist starts with the single guest
 * Unknown. Clearing it through the title-bar action, or tapping its row, must remove that guest
 * from the box while the other guests keep their states.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import static org.junit.Assert.assertEquals;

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

/** The blacklist: listed from the box, cleared, or one guest let back. */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    private GuestBox saved;
    private BlackListActivity activity;

    @Before
    public void setUp() throws Exception {
        // The copy is taken before the activity starts, so restore undoes whatever the screen
        // sends to the box.
        saved = new GuestBox();
        activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        // The list is filled by a request that runs in the background; waiting for guestList keeps
        // the count assertions from racing it.
        TestSupport.await(() -> activity.guestList != null);
    }

    @After
    public void tearDown() {
        saved.restore();
    }

    @Test
    public void clearAllEmptiesTheBlacklist() throws Exception {
        assertEquals(1, activity.listView.getAdapter().getCount());
        assertEquals("Unknown", activity.guestList.get(0).getmGuestName());
        activity.findViewById(R.id.action_right_title_ll).performClick();
        // The clear action only asks for confirmation; the request is sent once the 同意 button is
        // pressed.
        OnBoxWifi.clickDialog("同意");
        TestSupport.await(() -> GuestBox.guestState("Unknown") == null);
        assertEquals("allow", GuestBox.guestState("iPhone"));
    }

    @Test
    public void tappedGuestLeavesTheBlacklist() throws Exception {
        Shadows.shadowOf(activity.listView).performItemClick(0);
        TestSupport.await(() -> GuestBox.guestState("Unknown") == null);
        // Only the tapped guest changes; Xiaomi-Note keeps its waiting state.
        assertEquals("wait", GuestBox.guestState("Xiaomi-Note"));
    }
}
