/*
 * Robolectric tests of the launcher's list of plays followed on the box. Before each test,
 * OnBoxWifi sets up the box and adds one play under the shared id and name; after each test, that
 * play is removed again. Each test launches LauncherActivity, walks from the play's name up to its
 * swipe row, and then acts on it. The deletion test checks the confirmation step, then watches
 * Servers.box and the screen. The tap test checks the details intent, and the last-episode test
 * checks the player intent that follows.
 */
package com.bratenor.zhuiju.activity.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bratenor.zhuiju.OnBoxWifi;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;
import com.bratenor.zhuiju.activity.follow.playinfos.PlayInfosActivity;
import com.bratenor.zhuiju.activity.newui.LauncherActivity;
import com.bratenor.zhuiju.activity.newui.LauncherActivityTest;
import com.bratenor.zhuiju.activity.player2.Player2Activity;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.host.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FollowFragmentTest {

    /**
     * Taken from LauncherActivityTest, so the launcher that LauncherActivityTest.launch opens
     * lists the same play that setUp adds here.
     */
    private static final long PLAY = LauncherActivityTest.PLAY;
    private static final String NAME = LauncherActivityTest.NAME;

    @Before
    public void setUp() throws Exception {
        OnBoxWifi.setUp();
        OnBoxWifi.addPlay(PLAY, NAME, 3);
    }

    @After
    public void tearDown() {
        // Servers.box is static, so a play left behind would still be listed in later tests.
        OnBoxWifi.removePlay(PLAY);
    }

    /** The row view that shows the play's name. */
    private static View row(LauncherActivity activity, String name) {
        // The search starts at the decor view, so it covers the whole window, not just the list.
        View root = activity.getWindow().getDecorView();
        View nameView = OnBoxWifi.find(root, name);
        // Climbs parents until the row layout is reached, so the name must sit inside such a row;
        // a missing name gives a null here and fails the test.
        while (nameView.getId() != R.id.play_item_option_sl) {
            nameView = (View) nameView.getParent();
        }
        return nameView;
    }

    @Test
    public void deletingAPlayAsksFirstThenRemovesItFromTheBox() throws Exception {
        final LauncherActivity activity = LauncherActivityTest.launch();
        row(activity, NAME).findViewById(R.id.play_item_option_delete_iv).performClick();
        // The play is still on the box after the delete click, which shows that nothing is removed
        // until the dialog is confirmed.
        assertTrue(Servers.box.plays.containsKey(PLAY));
        OnBoxWifi.clickDialog("继续");

        // Deletion finishes asynchronously, so the box and the screen are only checked once the
        // success toast has appeared.
        TestSupport.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Servers.box.plays.containsKey(PLAY));
        // The row must be gone from the screen too, not only from the box's map.
        assertFalse(TestSupport.screen(activity).contains(NAME));
    }

    @Test
    public void tappingAPlayOpensItsLocalDetails() throws Exception {
        LauncherActivity activity = LauncherActivityTest.launch();
        View row = row(activity, NAME);
        ((com.daimajia.swipe.SwipeLayout) row).getSurfaceView().performClick();
        // getNextStartedActivity removes the intent it returns; the details activity itself is not
        // run.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayInfosActivity.class.getName(), intent.getComponent().getClassName());
        // "local" marks a box play; the online catalogue test expects "online" for the same extra.
        assertEquals("local", intent.getStringExtra("playType"));
        assertEquals(PLAY, ((PlayBean) intent.getSerializableExtra("play")).getPlayid());
    }

    @Test
    public void playLastOpensThePlayerAtTheLastWatchedEpisode() throws Exception {
        // The last-played play and episode are stored before launch, so the row's play-last button
        // has something to resume.
        CommonUtil.setLocalLastPlayedId(RuntimeEnvironment.getApplication(), PLAY);
        CommonUtil.setLocalLastVideoId(RuntimeEnvironment.getApplication(), PLAY * 100 + 2);
        final LauncherActivity activity = LauncherActivityTest.launch();
        row(activity, NAME).findViewById(R.id.local_last_video_play).performClick();

        // The player is started asynchronously, so the test waits until at least one started
        // activity is queued.
        TestSupport.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent;
        // Started intents without the video list are popped and skipped. The loop relies on the
        // player intent being among those queued.
        do {
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        } while (!intent.hasExtra("EXTRA_VIDEOS"));
        assertEquals(Player2Activity.class.getName(), intent.getComponent().getClassName());
        ArrayList<VideoBean> videos = (ArrayList<VideoBean>) intent.getSerializableExtra("EXTRA_VIDEOS");
        // The player is handed the whole episode list plus an index. The episode at that index
        // must be PLAY * 100 + 2, the one stored above; a missing index reads -1 and fails.
        assertEquals(PLAY * 100 + 2, videos.get(intent.getIntExtra("EXTRA_PLAY_INDEX", -1)).getVideoid());
    }
}
