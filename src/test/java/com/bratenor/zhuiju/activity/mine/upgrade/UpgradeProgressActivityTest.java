/*
 * Runs UpgradeProgressActivity against the box server through download and install. Opening the
 * screen makes the box fetch the firmware. The test waits for the install message, then checks
 * that the download shows 75 and that the box reports 1.3.9. installStep builds the upgradeinfo
 * POST for one step and hands it straight to UpgradeInfoRequestHandler without a socket; laststep
 * true ends the upgrade and finishes the screen. tearDown puts devinfo and sysinfo back under the
 * box's lock.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.host.BoxServer;
import com.bratenor.zhuiju.host.Servers;
import com.bratenor.zhuiju.service.httpServer.UpgradeInfoRequestHandler;
import com.google.gson.JsonObject;

import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The box downloads the firmware, installs it, and the install steps reach the progress screen. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeProgressActivityTest {

    private BoxServer box;
    private JsonObject savedDevinfo;
    private JsonObject savedSysinfo;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        box = Servers.box;
        // These are deep copies because the upgrade rewrites these objects in place, as with
        // cur_version_name.
        savedDevinfo = box.devinfo.deepCopy();
        savedSysinfo = box.sysinfo.deepCopy();
    }

    @After
    public void tearDown() {
        synchronized (box) {
            com.bratenor.zhuiju.activity.mine.BoxScreens.restore(box.devinfo, savedDevinfo);
            com.bratenor.zhuiju.activity.mine.BoxScreens.restore(box.sysinfo, savedSysinfo);
            box.firmwareReceived = -1;
        }
    }

    /** What the box posts to the phone's server (upgradeinfo) for one install step. */
    private void installStep(String step, boolean last) throws Exception {
        // The body has the shape the handler reads: an OK status plus a data object with step,
        // laststep, state and describe. The step name is also used as its description.
        String body = "{\"status\":{\"errorcode\":\"OK\"},\"data\":{\"step\":\"" + step + "\",\"laststep\":" + last
                + ",\"state\":\"yes\",\"describe\":\"" + step + "\"}}";
        BasicHttpEntityEnclosingRequest post = new BasicHttpEntityEnclosingRequest("POST", "/upgradeinfo");
        post.setEntity(new StringEntity(body, "UTF-8"));
        // The handler is called directly with no HTTP context; the response object is there only
        // because the signature requires one.
        new UpgradeInfoRequestHandler(null, RuntimeEnvironment.getApplication())
                .handle(post, new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK"), null);
    }

    @Test
    public void downloadsThenInstallsFirmware() throws Exception {
        final UpgradeProgressActivity activity = Robolectric.buildActivity(UpgradeProgressActivity.class).setup().get();
        final TextView install = (TextView) activity.findViewById(R.id.upgrade_des_tv);
        TestSupport.await(() -> install.isShown() && "安装中,请稍等...".equals(install.getText().toString()));
        // 75 is the download progress still shown once the screen has moved on to installing.
        assertEquals("75", ((TextView) activity.findViewById(R.id.down_progress_tv)).getText().toString());
        synchronized (box) {
            assertEquals("1.3.9", box.devinfo.get("cur_version_name").getAsString());
        }

        installStep("check", false);
        installStep("finish", true);
        // The final step, with laststep true, closes the screen.
        TestSupport.await(activity::isFinishing);
        assertEquals("升级完成，即将重启盒子", ShadowToast.getTextOfLatestToast());
        // Progress reaches 100 on the last step.
        assertEquals("100", ((TextView) activity.findViewById(R.id.upgrade_progress_tv)).getText().toString());
    }
}
