/*
 * Checks the storage screen's free-space figures and its clear-all action against the shared box.
 * setUp snapshots the box, fixes the first storage at known sizes and adds a single episode.
 * tearDown restores the snapshot, so other tests see the box as it was.
 */
package com.bratenor.zhuiju.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratenor.zhuiju.OnBoxWifi;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.host.BoxStorage;
import com.bratenor.zhuiju.host.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageActivityNewTest {

    private StorageBox saved;
    private BoxStorage sd;

    @Before
    public void setUp() throws Exception {
        OnBoxWifi.setUp();
        // The snapshot is taken before any change so tearDown can undo all of them.
        saved = new StorageBox();
        sd = saved.sd;
        synchronized (Servers.box) {
            // 20000 MB, 12000 of them in use besides the one episode below (100 MB)
            sd.size = 20000;
            sd.used = 12000;
            // Clearing the videos leaves the episode added below as the only content.
            Servers.box.videos.clear();
        }
        OnBoxWifi.addPlay(9603, "白鹿原记", 1);
    }

    @After
    public void tearDown() {
        saved.restore();
    }

    private static StorageActivityNew open() throws Exception {
        final StorageActivityNew activity = Robolectric.buildActivity(StorageActivityNew.class).setup().get();
        // The "集视频" text appears only once the storage reply has been rendered, so waiting for it
        // ensures the figures are present.
        TestSupport.await(() -> TestSupport.screen(activity).contains("集视频"));
        return activity;
    }

    @Test
    public void freeSpaceShownAndClearAllEmptiesTheBox() throws Exception {
        final StorageActivityNew activity = open();
        // 12100 of 20000 MB used: 60 %, 7900 MB left, 400 MB an episode
        assertEquals("40", activity.usedFlowText.getText().toString());
        // 7900 MB free divided by 400 MB gives 19.75, and the screen is expected to round it down
        // to 19.
        assertTrue(TestSupport.screen(activity), TestSupport.screen(activity).contains("大约还可以存储19集视频"));

        OnBoxWifi.click(activity.getWindow().getDecorView(), "清空");
        // The episode is still present after the first click, because clearing waits for the
        // confirmation.
        assertTrue(Servers.box.plays.containsKey(9603L));
        OnBoxWifi.clickDialog("继续");

        TestSupport.await(() -> Servers.box.plays.isEmpty() && Servers.box.videos.isEmpty());
        // With the episode removed, 8000 MB are free, and 8000 / 400 = 20.
        TestSupport.await(() -> TestSupport.screen(activity).contains("大约还可以存储20集视频"));
    }

    @Test
    public void moreThanEightyFivePercentUsedShowsInOrange() throws Exception {
        synchronized (Servers.box) {
            // 17100 MB plus the 100 MB episode is 17200 of 20000, which is 86% used and 14% free.
            // That is expected to show as "14" and, being above 85% used, in orange_st.
            sd.used = 17100;
        }
        StorageActivityNew activity = open();
        assertEquals("14", activity.usedFlowText.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.orange_st), activity.usedFlowText.getCurrentTextColor());
    }
}
