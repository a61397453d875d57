/*
 * Checks that the more-settings screen shows the box's free space and that tapping upload sends
 * the log to the box. The test starts the test servers, opens the screen and waits until the
 * free-space label and the upload row appear. It then works out the expected free space from the
 * fake box's own storage and video list. Finally it taps the log row and checks that the box's
 * upload counter goes up by one.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.host.BoxServer;
import com.bratenor.zhuiju.host.BoxStorage;
import com.bratenor.zhuiju.host.BoxVideo;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The more-settings page (MineFragmentNew) shows free space and the model's rows, and uploads the box log. */
@RunWith(RobolectricTestRunner.class)
public class MoreConfigActivityTest {

    @Before
    public void setUp() throws Exception {
        // Starts the local servers, so Servers.box is set before the screen asks for its storage
        // and videos.
        Servers.start();
    }

    @Test
    public void showsStorageAndModelAndUploadsLog() throws Exception {
        final MoreConfigActivity activity = Robolectric.buildActivity(MoreConfigActivity.class).setup().get();
        // The screen fills its labels after an async reply, so the test polls instead of reading
        // the views straight after setup.
        TestSupport.await(() -> {
            TextView free = (TextView) activity.findViewById(R.id.tv_storager_lave);
            return free != null && free.getText().toString().startsWith("剩余空间")
                    && activity.findViewById(R.id.more_setting_local_upload).isShown();
        });
        final BoxServer box = Servers.box;
        long availableMb;
        // Locks the box while reading its lists, the same way the other tests lock it, so its
        // storage and videos are read as one consistent state.
        synchronized (box) {
            BoxStorage sd = box.storages.get(0);
            long videoBytes = 0;
            for (BoxVideo video : box.videos) {
                videoBytes += video.filesize;
            }
            // Storage size and used are whole MB, while video sizes are bytes turned into MB here.
            // For example, size 1000, used 200 and 300 MB of videos leave 500 MB.
            availableMb = sd.size - sd.used - videoBytes / (1024 * 1024);
        }
        // formatSize takes bytes, so the MB figure is scaled back up before the text is compared.
        assertEquals("剩余空间" + CommonUtil.formatSize(availableMb * 1024L * 1024L, "###.0"),
                ((TextView) activity.findViewById(R.id.tv_storager_lave)).getText().toString());

        // Records the counter before the tap, so the check only counts the upload this click
        // causes.
        final int uploads = box.logUploads;
        activity.findViewById(R.id.more_seting_upper_log).performClick();
        TestSupport.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(uploads + 1, box.logUploads);
    }
}
