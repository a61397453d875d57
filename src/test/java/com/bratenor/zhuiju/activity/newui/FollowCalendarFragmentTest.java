/*
 * Checks the follow calendar with a fragment hosted in a bare activity. setUp adds an episode
 * dated today to the first play of catalogue group 4, registers a cloud token for the box, and
 * records whether the box already followed that play. One test follows the play, checks the week
 * strip and the month title, then taps the episode and expects the local play-details screen. The
 * other removes the follow for its run, switches to all plays and expects online details. tearDown
 * removes the added episode, and the follow only if the test added it.
 */
package com.bratenor.zhuiju.activity.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.OnBoxWifi;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.playinfos.PlayInfosActivity;
import com.bratenor.zhuiju.host.BoxPlay;
import com.bratenor.zhuiju.host.CloudCatalogue;
import com.bratenor.zhuiju.host.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Nothing in the app hosts FollowCalendarFragment (no screen, pager or drawer row names it), so the
 * test hosts it in a plain FragmentActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowCalendarFragmentTest {

    /**
     * The catalogue play and the added episode are kept so tearDown can undo exactly what setUp
     * added.
     */
    private CloudCatalogue.Play play;
    private CloudCatalogue.Episode today;
    /**
     * True when the box already followed the play, so cleanup does not remove a follow that
     * existed before the test.
     */
    private boolean followedBefore;

    @Before
    public void setUp() throws Exception {
        OnBoxWifi.setUp();
        String token = "calendar-test-token";
        // Registering the token against the box serial makes the cloud accept requests signed with
        // MyApp.uuid.
        Servers.cloud.tokens.put(token, Servers.box.sn);
        MyApp.uuid = token;
        // an episode of a 内地 play out today
        play = Servers.cloud.catalogue.playsOf(4).get(0);
        today = new CloudCatalogue.Episode();
        // A video id that cannot clash with the play's other episodes: playlistid 12 gives 12099.
        today.videoid = play.playlistid * 1000 + 99;
        today.name = play.name + " 新一集";
        today.videoseq = 99;
        // The date is today's in yyyy-MM-dd, which puts the episode in today's slot of the
        // calendar.
        today.date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        play.episodes.add(today);
        synchronized (Servers.box) {
            followedBefore = Servers.box.plays.containsKey(play.playlistid);
        }
    }

    @After
    public void tearDown() {
        play.episodes.remove(today);
        if (!followedBefore) {
            OnBoxWifi.removePlay(play.playlistid);
        }
    }

    private static FragmentActivity host() throws Exception {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views exist when host returns.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FollowCalendarFragment()).commitNow();
        return activity;
    }

    /** Opens the 内地 group and taps its first episode. */
    private static void tapFirstOfGroup(final FragmentActivity activity) throws Exception {
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.calendar_elv);
        // The group header shows its count, so "内地(1)" means today's single episode has loaded.
        TestSupport.await(() -> TestSupport.screen(activity).contains("内地(1)"));
        // The 内地 group is at position 3 in the list.
        list.expandGroup(3);
        TestSupport.await(() -> TestSupport.screen(activity).contains("更新到第99集"));
        View child = OnBoxWifi.find(list, "更新到第99集");
        // performItemClick needs the row view that is a direct child of the list, so the search
        // climbs up from the matched text view.
        while (child.getParent() != list) {
            child = (View) child.getParent();
        }
        list.performItemClick(child, list.getPositionForView(child), 0);
    }

    @Test
    public void todaysEpisodesOfFollowedPlaysAndATapOpensThePlay() throws Exception {
        // Follows the play only if it was not already followed; tearDown's check on followedBefore
        // removes it again.
        if (!followedBefore) {
            OnBoxWifi.addPlay(play.playlistid, play.name, 0);
        }
        final FragmentActivity activity = host();
        final Calendar now = Calendar.getInstance();
        // this week's days, today among them
        TestSupport.await(() -> TestSupport.screen(activity).contains(", " + now.get(Calendar.DAY_OF_MONTH) + ","));
        // the title is the month the week's Saturday is in
        Calendar saturday = (Calendar) now.clone();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so this moves to the Saturday of the same
        // week. On a Wednesday (4) it adds 3 days; on a Saturday it adds 0.
        saturday.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - now.get(Calendar.DAY_OF_WEEK));
        // When that Saturday falls in the next month, the title shows the next month.
        assertTrue(TestSupport.screen(activity).startsWith(
                "[" + saturday.get(Calendar.YEAR) + "年" + (saturday.get(Calendar.MONTH) + 1) + "月"));

        tapFirstOfGroup(activity);
        TestSupport.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayInfosActivity.class.getName(), intent.getComponent().getClassName());
        // A followed play opens in local mode.
        assertEquals("local", intent.getStringExtra("playType"));
        assertEquals(play.playlistid, ((PlayBean) intent.getSerializableExtra("play")).getPlayid());
    }

    @Test
    public void allPlaysFilterListsUnfollowedPlaysAndOpensTheirOnlineDetails() throws Exception {
        BoxPlay followed;
        synchronized (Servers.box) {
            // Removing the box entry unfollows the play for this test; the removed entry is kept
            // so it can be put back.
            followed = Servers.box.plays.remove(play.playlistid);
        }
        // The finally block puts the follow back even when the test fails.
        try {
            allPlaysTap();
        } finally {
            if (followed != null) {
                synchronized (Servers.box) {
                    Servers.box.plays.put(play.playlistid, followed);
                }
            }
        }
    }

    private void allPlaysTap() throws Exception {
        final FragmentActivity activity = host();
        // With the play unfollowed, the followed view counts 0 in the 内地 group.
        TestSupport.await(() -> TestSupport.screen(activity).contains("内地(0)"));
        // The online button switches the list to all plays, so the unfollowed play's episode
        // shows.
        activity.findViewById(R.id.calendar_online_rb).performClick();
        tapFirstOfGroup(activity);
        TestSupport.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        // An unfollowed play opens its online details.
        assertEquals("online", intent.getStringExtra("playType"));
        assertEquals(play.name, ((PlayBean) intent.getSerializableExtra("play")).getName());
    }
}
