/*
 * Checks the launcher's follow list, the download dot and the drawer rows. setUp puts a play with
 * three downloaded episodes on the box through OnBoxWifi, and tearDown removes it. launch() opens
 * the launcher and waits until that play's row shows its cached count; other tests call it too, as
 * it is public. One test adds a paused task for the next episode and expects the red dot. The
 * other taps each drawer row and checks which screen it starts.
 */
package com.bratenor.zhuiju.activity.newui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.bratenor.zhuiju.OnBoxWifi;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.mine.internet.RelayConfigActivity;
import com.bratenor.zhuiju.activity.mine.problems.MultiScreenActivity;
import com.bratenor.zhuiju.activity.mine.problems.ProblemsActivity;
import com.bratenor.zhuiju.activity.mine.setting.AboutActivity;
import com.bratenor.zhuiju.activity.mine.share2.Share2Activity;
import com.bratenor.zhuiju.activity.mine.wifi.MoreConfigActivity;
import com.bratenor.zhuiju.host.BoxTask;
import com.bratenor.zhuiju.host.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Uses Robolectric so the launcher and the screens it opens run in the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /** A play of this test's own on the box: three episodes downloaded. */
    public static final long PLAY = 9601;
    /**
     * A name this test alone uses, so the row text it waits for matches only this play.
     */
    public static final String NAME = "山海长歌";

    @Before
    public void setUp() throws Exception {
        OnBoxWifi.setUp();
        // The third argument is the number of downloaded episodes, which the row shows as
        // "已缓存到3集".
        OnBoxWifi.addPlay(PLAY, NAME, 3);
    }

    @After
    public void tearDown() {
        OnBoxWifi.removePlay(PLAY);
    }

    /** The launcher, once the box's plays are listed with what each has cached. */
    public static LauncherActivity launch() throws Exception {
        final LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The row's text shows the list and its cache counts have loaded.
        TestSupport.await(() -> TestSupport.screen(activity).contains(NAME + ", 已缓存到3集"));
        return activity;
    }

    @Test
    public void myFollowsShowWhatIsCachedAndADotForDownloads() throws Exception {
        BoxTask task = new BoxTask();
        task.playid = PLAY;
        // PLAY * 100 + 4 = 960104, the episode after the three downloaded.
        task.videoid = PLAY * 100 + 4;
        // A paused task that is still on the box is enough to show the dot.
        task.state = "paused";
        task.filesize = 1000;
        // Adds the task under the box lock, which the server side also reads.
        synchronized (Servers.box) {
            Servers.box.tasks.add(task);
        }
        final LauncherActivity activity = launch();
        // The dot turns visible only after the async task fetch, hence the wait.
        TestSupport.await(() -> activity.findViewById(R.id.top_red_point).getVisibility() == View.VISIBLE);
    }

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        LauncherActivity activity = launch();
        assertOpens(activity, R.id.nv_item_internet_ll, RelayConfigActivity.class);
        assertOpens(activity, R.id.nv_item_guest_ll, Share2Activity.class);
        assertOpens(activity, R.id.nv_item_more_screen_ll, MultiScreenActivity.class);
        assertOpens(activity, R.id.nv_item_more_ll, MoreConfigActivity.class);
        assertOpens(activity, R.id.nv_item_help_ll, ProblemsActivity.class);
        assertOpens(activity, R.id.nv_item_about_ll, AboutActivity.class);
    }

    private static void assertOpens(Activity activity, int row, Class<?> screen) {
        // Clears earlier starts, so the next read sees only the activity this tap starts.
        Shadows.shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(row).performClick();
        // Compares class names from the started intent's component.
        assertEquals(screen.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
