/*
 * Starts the test servers, opens the settings screen, confirms a factory reset, and waits until
 * the box has counted one more reset and the progress dialog is showing. It then checks that the
 * box received the shell command that empties the cache's notify and event folders.
 */
package com.bratenor.zhuiju.activity.mine;

import static org.junit.Assert.assertTrue;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.host.BoxServer;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Factory reset from the settings screen clears the box cache, then resets the box. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityNewTest {

    @Before
    public void setUp() throws Exception {
        Servers.start();
    }

    @Test
    public void factoryResetsBox() throws Exception {
        SettingActivityNew activity = Robolectric.buildActivity(SettingActivityNew.class).setup().get();
        final BoxServer box = Servers.box;
        // The counter is read before the click, so the wait detects exactly one more reset.
        final int resets = box.factoryResets;
        activity.findViewById(R.id.factory_reset).performClick();
        BoxScreens.clickDialogButton("继续");
        TestSupport.await(() -> box.factoryResets == resets + 1 && BoxScreens.dialogShows("恢复出厂中..."));
        synchronized (box) {
            // Only the command's presence is checked, not its order relative to the reset.
            assertTrue(box.commands.contains("rm -rf /mnt/videocache/video/.Program/notify/* /mnt/videocache/video/.Program/event/*"));
        }
    }
}
