/*
 * Tests PlugStorageActivity, the storage card screen, against the box server's storage state.
 * setUp calls OnBoxWifi.setUp and copies the storage with StorageBox. It then empties the video
 * list and sets a 20000 MB card with 5000 MB used; tearDown restores the copy. open builds the
 * screen and waits until its text contains the phrase for the card state each test expects. The
 * tests cover the usage figures and colour, safe removal, clearing, formatting an unformatted
 * card, and rebooting after inserting one, each confirmed through the 继续 dialog.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bratenor.zhuiju.OnBoxWifi;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.mine.StorageBox;
import com.bratenor.zhuiju.host.BoxStorage;
import com.bratenor.zhuiju.host.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlugStorageActivityTest {

    private StorageBox saved;
    /**
     * The tests compare Servers.box.wlanReloads with this list to see whether a reload was
     * requested.
     */
    private List<String> reloads;
    private BoxStorage sd;

    @Before
    public void setUp() throws Exception {
        OnBoxWifi.setUp();
        saved = new StorageBox();
        reloads = saved.reloads;
        sd = saved.sd;
        // sd belongs to the box, so these values are what the screen is sent; they are changed
        // under the box's lock.
        synchronized (Servers.box) {
            Servers.box.videos.clear();
            sd.size = 20000;
            sd.used = 5000;
        }
    }

    @After
    public void tearDown() {
        saved.restore();
    }

    private static PlugStorageActivity open(final String shown) throws Exception {
        final PlugStorageActivity activity = Robolectric.buildActivity(PlugStorageActivity.class).setup().get();
        // Waiting for the expected phrase means the storage reply has been rendered before the
        // test reads any views.
        TestSupport.await(() -> TestSupport.screen(activity).contains(shown));
        return activity;
    }

    @Test
    public void sdInfoShownAndSafeRemovalTakesTheCardOut() throws Exception {
        PlugStorageActivity activity = open("存储卡容量 20000M");
        String screen = TestSupport.screen(activity);
        // 5000 of 20000 MB used; 15000 MB left at 500 MB an episode
        assertTrue(screen, screen.contains("还可缓存约30集视频"));
        TextView usedView = (TextView) activity.findViewById(R.id.used_progress_tv);
        // 25 is 5000 of 20000 MB as a percentage; below the warning level it is drawn in blue.
        assertEquals("25", usedView.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.blue_text_color), usedView.getCurrentTextColor());

        activity.findViewById(R.id.sd_ok_safe_remove_tv).performClick();
        // The click alone leaves the card unchanged; removal is sent only after 继续.
        assertEquals("ok", sd.state);
        OnBoxWifi.clickDialog("继续");
        // After safe removal the box reports no card.
        TestSupport.await(() -> "no sd card".equals(sd.state));
    }

    @Test
    public void clearButtonEmptiesTheBox() throws Exception {
        // Adds a play record so that clearing has something to remove.
        OnBoxWifi.addPlay(9603, "白鹿原记", 1);
        PlugStorageActivity activity = open("存储卡容量 20000M");
        // the title bar's button shows 清空
        View clear = activity.findViewById(R.id.action_btn1_ll);
        assertNotNull(OnBoxWifi.find(clear, "清空"));
        clear.performClick();
        OnBoxWifi.clickDialog("继续");
        // the reply refreshes the screen; waiting for that keeps it out of the next test
        TestSupport.await(() -> Servers.box.plays.isEmpty() && Servers.box.videos.isEmpty()
                && !activity.loadingDialog.isShowing());
    }

    @Test
    public void ninetyPercentUsedShowsTheWarningColour() throws Exception {
        // 18000 of 20000 MB is 90%, which the screen draws in the warning colour.
        sd.used = 18000;
        PlugStorageActivity activity = open("存储卡容量 20000M");
        TextView usedView = (TextView) activity.findViewById(R.id.used_progress_tv);
        assertEquals("90", usedView.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.percent_warning_color), usedView.getCurrentTextColor());
    }

    @Test
    public void formattingAnUnformattedCardFormatsIt() throws Exception {
        sd.state = "no format";
        sd.used = 3000;
        PlugStorageActivity activity = open("存储卡未格式化");
        activity.findViewById(R.id.sd_no_format_format_tv).performClick();
        OnBoxWifi.clickDialog("继续");
        // Formatting leaves the card ok with nothing used.
        TestSupport.await(() -> "ok".equals(sd.state) && sd.used == 0);
        // Formatting requests no wlan reload, so the reload list is unchanged.
        assertTrue(Servers.box.wlanReloads.equals(reloads));
    }

    @Test
    public void rebootAfterInsertingACardReloadsTheBox() throws Exception {
        sd.state = "no sd card";
        PlugStorageActivity activity = open("未检测到存储卡");
        activity.findViewById(R.id.sd_install_reboot_tv).performClick();
        OnBoxWifi.clickDialog("继续");
        // Exactly one reload is appended, with the argument all, and the card state is left as no
        // sd card.
        TestSupport.await(() -> Servers.box.wlanReloads.size() == reloads.size() + 1);
        assertEquals("all", Servers.box.wlanReloads.get(reloads.size()));
        assertEquals("no sd card", sd.state);
    }
}
