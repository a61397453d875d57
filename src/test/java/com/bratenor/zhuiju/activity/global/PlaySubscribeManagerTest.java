/*
 * Follows and unfollows a play from a catalogue tab, then checks the state kept by both fake
 * servers: the cloud's follow set per uuid, and the box's play record and task list. The helpers
 * read that state directly and lock on Servers.box while reading box fields. The single test runs
 * follow, auto-download from the success dialog, then unfollow, waiting after each click because
 * each answer arrives asynchronously.
 */
package com.bratenor.zhuiju.activity.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.follow.SignedIn;
import com.bratenor.zhuiju.host.BoxPlay;
import com.bratenor.zhuiju.host.BoxTask;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/** Follow and unfollow a play from the catalogue: play_subscribe on the box, op 100032, auto-download. */
@RunWith(RobolectricTestRunner.class)
public class PlaySubscribeManagerTest {

    @Before
    public void setUp() throws Exception {
        Servers.start();
        SignedIn.withBoxToken();
    }

    /**
     * Follows are kept per MyApp.uuid, and a missing set counts as following nothing.
     */
    private static boolean cloudFollows(long playid) {
        Set<Long> follows = Servers.cloud.follows.get(MyApp.uuid);
        return follows != null && follows.contains(playid);
    }

    /**
     * A play counts as followed on the box only when it exists and its istake is 1. The lock keeps
     * this read from overlapping other code that locks the same object.
     */
    private static boolean boxFollows(long playid) {
        synchronized (Servers.box) {
            BoxPlay play = Servers.box.plays.get(playid);
            return play != null && play.istake == 1;
        }
    }

    /**
     * Adds queued tasks and stored videos for the play, so a download counts whichever list holds
     * it. For example, 4 tasks plus 2 videos gives 6.
     */
    private static int boxTasks(long playid) {
        int n = 0;
        synchronized (Servers.box) {
            for (BoxTask task : Servers.box.tasks) {
                n += task.playid == playid ? 1 : 0;
            }
            n += Servers.box.videos.stream().filter(v -> v.playid == playid).count();
        }
        return n;
    }

    @Test
    public void followWithAutoDownloadThenUnfollow() throws Exception {
        // The tab should show 3 plays, and waiting for that count means the list has loaded before
        // a row is touched.
        final ListView plays = SignedIn.plays(SignedIn.openTab("内地"));
        TestSupport.await(() -> SignedIn.names(plays).size() == 3);
        // row 3 (after the header): 宫墙月, in the free package 505
        View follow = SignedIn.row(plays, 3).findViewById(R.id.iv_isfollow);

        follow.performClick();
        // Waits for both the cloud follow and the success dialog, so the "自动下载" button exists when
        // it is clicked next.
        TestSupport.await(() -> cloudFollows(113) && SignedIn.dialogText("追剧成功") != null);
        assertTrue(boxFollows(113));

        SignedIn.dialogText("自动下载").performClick();
        // The null check on queuedVideos comes before the contains call below, so that call cannot
        // hit a missing list.
        TestSupport.await(() -> boxTasks(113) == 6 && Servers.cloud.queuedVideos.get(MyApp.uuid) != null
                && "下载任务添加成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Servers.cloud.queuedVideos.get(MyApp.uuid).contains(11306L));

        // Tapping the same follow icon on a followed play unfollows it, and the wait needs both
        // servers to drop it.
        SignedIn.row(plays, 3).findViewById(R.id.iv_isfollow).performClick();
        TestSupport.await(() -> !cloudFollows(113) && !boxFollows(113));
        // names() leaves out the header, so index 2 is the same row 3, and the play stays listed
        // after unfollowing.
        assertEquals("宫墙月", SignedIn.names(plays).get(2));
    }
}
