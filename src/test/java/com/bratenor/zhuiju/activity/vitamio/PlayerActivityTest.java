/*
 * Robolectric tests of PlayerActivity against a shadowed MediaPlayer. They check that the activity
 * resumes an episode from its saved play record and writes the reached position back when it
 * finishes. setUp starts the local servers and registers the episode URL with ShadowMediaPlayer.
 * It also builds the VideoBean that open() puts in the intent. Each test saves a record through
 * RecordDbUtil before opening the activity, then reads the record back.
 */
package com.bratenor.zhuiju.activity.vitamio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;
import com.bratenor.zhuiju.activity.follow.bean.db.PlayRecordBean;
import com.bratenor.zhuiju.activity.follow.bean.db.RecordDbUtil;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private VideoBean video;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        String url = MyApp.routerBaseUrl + "files/video/9605/960501.mp4";
        // The shadow player takes its duration (2,700,000 ms, i.e. 45 minutes) and its prepare
        // delay (0 ms) for this URL from this entry.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2700000, 0));
        // 100L << 20 is 104,857,600.
        video = new VideoBean(9605, 960501, "江湖夜雨 第1集", 100L << 20, 2700, false, "complete", url, "");
    }

    /** The player as the app starts it on this episode. */
    private PlayerActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        intent.putExtra("videobean", video);
        // setup() takes the activity through create, start and resume, so playback begins as it
        // does when the app opens the episode.
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    @Test
    public void theEpisodePlaysFromWhereItWasLeftAndTheSpotIsSavedOnFinish() throws Exception {
        RecordDbUtil records = new RecordDbUtil(RuntimeEnvironment.getApplication());
        // The saved record holds position 60000 of 2700000 ms, so the player is expected to resume
        // one minute in.
        records.savePlayRecord(new PlayRecordBean(9605, 960501, 2, 60000, 2700000, 1));
        final PlayerActivity activity = open();

        TestSupport.await(() -> activity.videoView.isPlaying());
        long position = activity.videoView.getCurrentPosition();
        // The upper bound of 70000 leaves room for the time played after the resume seek before
        // the position is read.
        assertTrue("at " + position, position >= 60000 && position < 70000);

        activity.videoView.seekTo(1350000);
        // Idling runs the tasks queued on the main looper, so the seek has completed before
        // finish() saves the position.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        activity.finish();
        PlayRecordBean saved = records.findPlayRecord(9605, 960501);
        assertTrue("at " + saved.getCurrentPosition(), saved.getCurrentPosition() >= 1350000);
        // 1350000 of 2700000 ms is half the episode, so the saved progress is 50.
        assertEquals(50, saved.getProgress());
    }

    @Test
    public void leavingBeforeTheEpisodeLoadsKeepsTheSavedSpot() throws Exception {
        // the episode takes 5 s to load
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getFile()), new ShadowMediaPlayer.MediaInfo(2700000, 5000));
        RecordDbUtil records = new RecordDbUtil(RuntimeEnvironment.getApplication());
        records.savePlayRecord(new PlayRecordBean(9605, 960501, 2, 60000, 2700000, 1));
        open().finish();
        // The position stays at 60000: finishing an unprepared player must not overwrite the
        // record with its position.
        assertEquals(60000, records.findPlayRecord(9605, 960501).getCurrentPosition());
    }
}
