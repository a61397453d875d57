/*
 * Drives MediaPlayerAdapter on its own against ShadowMediaPlayer. setUp registers a 2,700,000 ms
 * URL that prepares without delay. open() passes that URL as both URL arguments, with empty
 * strings and 0 for the rest, then idles the main looper so the prepare callbacks run. player()
 * exposes the shadow of the adapter's player field so the tests can read its state.
 */
package com.quarolix.udrm.util;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/**
 * The paths of MediaPlayerAdapter that UDRMManagerTest's play through the proxy doesn't take: a
 * seek asked for before the URL is prepared, and a URL that can't be opened.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerAdapterTest {

    private static final int DURATION = 2700000;

    private String url;
    /**
     * JUnit creates a new test instance for each test method, so each test gets a fresh adapter.
     */
    private final MediaPlayerAdapter adapter = new MediaPlayerAdapter();

    @Before
    public void setUp() throws Exception {
        Servers.start();
        url = MyApp.routerBaseUrl + "files/video/9607/960701.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
    }

    private void open() {
        adapter.open("", "", "", "", url, url, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowMediaPlayer player() {
        return Shadows.shadowOf(adapter.player);
    }

    @Test
    public void aPendingSeekIsMadeOnceTheUrlIsPrepared() {
        // The seek is requested before open(); once preparation finishes, the adapter is expected
        // to seek to 90000 and start playing.
        adapter.setPendingSeek(90000);
        open();
        assertEquals(90000, adapter.getCurrentPosition());
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
    }

    @Test
    public void aUrlThatCannotBeOpenedLeavesTheFailedState() {
        // The shadow player throws this IOException when the URL is set as its data source, so
        // preparation never happens.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("unreachable"));
        open();
        assertEquals(MediaPlayerAdapter.STATE_FAILED, adapter.getState());
    }
}
