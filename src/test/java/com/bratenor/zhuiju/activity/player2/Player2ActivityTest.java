/*
 * Checks the service-backed player: which episode it plays, that the box marks it watched,
 * restarting a finished episode, and the on-screen controls. setUp adds a two-episode play to the
 * box, builds a VideoBean for each video with a media duration, creates PlayerService and binds it
 * to every bindService call for that component, then creates the web service. play() starts the
 * player the way VideoPlayUtils does and feeds it a surface. The tests then read the service and
 * its MediaPlayer through reflection, and read the box's watched flags.
 */
package com.bratenor.zhuiju.activity.player2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.SeekBar;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.OnBoxWifi;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;
import com.bratenor.zhuiju.activity.follow.bean.db.PlayRecordBean;
import com.bratenor.zhuiju.activity.follow.bean.db.RecordDbUtil;
import com.bratenor.zhuiju.activity.global.VideoPlayUtils;
import com.bratenor.zhuiju.host.BoxVideo;
import com.bratenor.zhuiju.host.Servers;
import com.bratenor.zhuiju.service.httpServer.WebService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Player2ActivityTest {

    private static final long PLAY = 9604;
    /**
     * 2700000 ms, the duration given to each episode URL.
     */
    private static final int DURATION = 2700000;

    private PlayerService service;
    /**
     * The episodes in box order; their list positions are the indexes play() takes.
     */
    private ArrayList<VideoBean> videos = new ArrayList<VideoBean>();

    @Before
    public void setUp() throws Exception {
        OnBoxWifi.setUp();
        OnBoxWifi.addPlay(PLAY, "长安夜话", 2);
        // Only videos of this play are used; other tests' videos on the box are skipped.
        for (BoxVideo video : Servers.box.videos) {
            if (video.playid == PLAY) {
                String url = MyApp.routerBaseUrl + video.file();
                // Registers the duration for each URL so the shadow player can prepare and play
                // it.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
                videos.add(new VideoBean(PLAY, video.videoid, video.name, video.filesize, video.duration, false,
                        "complete", url, ""));
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(PlayerService.class).create().get();
        // Binding the created service's binder makes the activity talk to this same instance, so
        // the test can check its state.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayerService.class), service.onBind(null));
        // the app's web service records what is played
        Robolectric.buildService(WebService.class).create();
    }

    @After
    public void tearDown() {
        OnBoxWifi.removePlay(PLAY);
    }

    /** The player as VideoPlayUtils starts it, with its surface created. */
    private Player2Activity play(int index) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The first argument, 0, is passed as it stands; index picks the episode.
        VideoPlayUtils.startPlayer(from, 0, index, videos);
        Intent intent;
        // startPlayer may start more than one activity, so the loop skips intents until it finds
        // the one that carries the episode list.
        do {
            intent = Shadows.shadowOf(from).getNextStartedActivity();
        } while (!intent.hasExtra("EXTRA_VIDEOS"));
        Player2Activity activity = Robolectric.buildActivity(Player2Activity.class, intent).setup().get();
        VideoView view = (VideoView) activity.findViewById(R.id.videoview_vv);
        // The fake surface reports no creation by itself; calling each callback lets the player
        // attach and start.
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        return activity;
    }

    private ShadowMediaPlayer player() throws Exception {
        // The service keeps its player private, so reflection reads mPlayer in order to shadow it.
        java.lang.reflect.Field field = PlayerService.class.getDeclaredField("mPlayer");
        field.setAccessible(true);
        return Shadows.shadowOf((MediaPlayer) field.get(service));
    }

    @Test
    public void theEpisodePlaysAndIsRecordedAsWatchedOnTheBox() throws Exception {
        // Index 1 is the second episode.
        final Player2Activity activity = play(1);
        TestSupport.await(() -> service.isPlaying());
        assertEquals(DataSource.toDataSource(videos.get(1).getFile()), player().getDataSource());
        // Ids are PLAY * 100 + episode number, so 960402 is the second; the web service marks it
        // watched on the box.
        TestSupport.await(() -> watched(PLAY * 100 + 2));
        // Only the episode that was played is marked; the first stays unwatched.
        assertFalse(watched(PLAY * 100 + 1));
    }

    @Test
    public void aFinishedEpisodePlaysAgainFromTheStart() throws Exception {
        new RecordDbUtil(RuntimeEnvironment.getApplication()).savePlayRecord(
                new PlayRecordBean(PLAY, videos.get(0).getVideoid(), 100, DURATION, DURATION, 1));
        play(0);
        TestSupport.await(() -> service.isPlaying());
        assertEquals(DataSource.toDataSource(videos.get(0).getFile()), player().getDataSource());
        // A finished episode restarts from near 0 ms instead of resuming at its end.
        assertTrue("at " + player().getCurrentPositionRaw(), player().getCurrentPositionRaw() < 10000);
    }

    /**
     * Reads the box's flag under its lock; an id that is not on the box counts as not watched.
     */
    private static boolean watched(long videoid) {
        synchronized (Servers.box) {
            for (BoxVideo video : Servers.box.videos) {
                if (video.videoid == videoid) {
                    return video.watched;
                }
            }
        }
        return false;
    }

    @Test
    public void pauseResumeSeekAndLockFromTheControls() throws Exception {
        Player2Activity activity = play(0);
        TestSupport.await(() -> service.isPlaying());

        // The pause button toggles playback, so the second tap resumes it.
        activity.findViewById(R.id.ctr_pause_ib).performClick();
        assertFalse(service.isPlaying());
        activity.findViewById(R.id.ctr_pause_ib).performClick();
        assertTrue(service.isPlaying());

        // Lets queued work settle before the seek bar is moved.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        SeekBar bar = (SeekBar) activity.findViewById(R.id.ctr_progress_sb);
        // On the bar's scale, 500 is the middle, which the check below expects to land at DURATION
        // / 2 = 1350000 ms.
        bar.setProgress(500);
        // setProgress does not call the listener, so the test calls onStopTrackingTouch itself, as
        // a finished drag would.
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        int position = player().getCurrentPositionRaw();
        // The position may have moved on by up to 10 s after the seek.
        assertTrue("at " + position, position >= DURATION / 2 && position < DURATION / 2 + 10000);

        // Locking hides the pause control and leaves only the lock button showing.
        activity.findViewById(R.id.ctr_lock_ib).performClick();
        assertFalse(activity.findViewById(R.id.ctr_pause_ib).isShown());
        assertTrue(activity.findViewById(R.id.ctr_lock_ib).isShown());
    }
}
