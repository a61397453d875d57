/*
 * A single test walks UDRMManager through a whole playback: start, pause and resume, seek, stop,
 * and then the bind check. The media info is registered only on the proxied form of the URL, so
 * playback prepares only if the manager opens the URL through the local proxy.
 */
package com.quarolix.udrm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * UDRMManager loads over the native player library's stand-in (ShadowLibUDRMPlayer) and plays in
 * its player mode 0 through the background proxy (stream mode 4).
 */
@RunWith(RobolectricTestRunner.class)
public class UDRMManagerTest {

    @Test
    public void playsAUrlThroughTheLocalProxyAndTheBindCheckIsRefused() throws Exception {
        Servers.start();
        String url = MyApp.routerBaseUrl + "files/video/9607/960701.mp4";
        String proxied = "http://127.0.0.1:8098/proxy/" + url.substring(7);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(proxied), new ShadowMediaPlayer.MediaInfo(2700000, 0));
        UDRMManager manager = UDRMManager.getInstance();

        // A return value of 0 means the start request was accepted; the prepare callbacks run only
        // on the following idle.
        assertEquals(0, manager.startPlayback("", "", "", "", url, url, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, manager.getPlayState());
        manager.pausePlayback();
        // The first pausePlayback moves the play state from 3 (playing) to 4 (paused); the second
        // call returns it to 3, so the call toggles.
        assertEquals(4, manager.getPlayState());
        manager.pausePlayback();
        assertEquals(3, manager.getPlayState());
        assertEquals(0, manager.seekTo(1000000));
        // Idling lets the queued seek complete before the playback time is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1000000, manager.getPlaybackTime());
        manager.stopPlayback();
        // After stopPlayback the play state is 5.
        assertEquals(5, manager.getPlayState());

        // A negative result means the bind check was refused.
        assertTrue(manager.checkBindStatus() < 0);
    }
}
