/*
 * Builds AboutActivity after starting the servers and checks its version check against the first
 * app entry of the cloud catalogue. The newer-version test raises that entry's sys_version and
 * restores it in finally, so later tests see the catalogue unchanged. Screens opened by the rows
 * are read one by one from the shadow's started-activity queue, in click order.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.bratenor.zhuiju.OnBoxWifi;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.apps.HelpActivity;
import com.bratenor.zhuiju.activity.apps.ServicesActivity;
import com.bratenor.zhuiju.activity.global.webview.WebViewActivity;
import com.bratenor.zhuiju.host.CloudCatalogue;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The about screen: the app version check (api/AppVersion) and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private AboutActivity activity;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    private CloudCatalogue.App cloudApp() {
        // The version check answers from this entry, as changing its sys_version changes the
        // result.
        return Servers.cloud.catalogue.apps.get(0);
    }

    @Test
    public void currentVersionIsUpToDate() throws Exception {
        // The screen shows V1.3.58 and the catalogue holds the same version, so the check toasts
        // that the app is up to date.
        assertTrue(TestSupport.screen(activity).contains("V1.3.58"));
        activity.findViewById(R.id.bt_check_update).performClick();
        TestSupport.await(() -> "恭喜你，当前版本已为最新".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        String current = cloudApp().sys_version;
        // 1.3.60 is newer than the 1.3.58 shown, so the button text changes to offer it;
        // contentEquals compares with the CharSequence from getText.
        cloudApp().sys_version = "1.3.60";
        try {
            final Button check = (Button) activity.findViewById(R.id.bt_check_update);
            check.performClick();
            TestSupport.await(() -> "发现新版本1.3.60".contentEquals(check.getText()));
            // 现在升级 starts the download in the dialog, which stays open to show its progress
            OnBoxWifi.clickDialog("现在升级");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.upgrade_download_pb).getVisibility());
        } finally {
            cloudApp().sys_version = current;
        }
    }

    @Test
    public void helpServicesAndFeedbackRowsOpenTheirScreens() {
        // the settings' 使用帮助 screen
        assertTrue(TestSupport.screen(Robolectric.buildActivity(HelpActivity.class).setup().get()).contains("连接盒子的Wi-Fi后"));

        activity.findViewById(R.id.rl_help).performClick();
        // getNextStartedActivity takes the intent off the queue, so each later click reads its own
        // intent.
        Intent help = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("file:///android_asset/multi_screen/help.html", help.getStringExtra("key_uri"));
        activity.findViewById(R.id.rl_serve_privacy).performClick();
        Intent services = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ServicesActivity.class.getName(), services.getComponent().getClassName());
        // Builds ServicesActivity from the captured intent to check the disclaimer text it shows.
        String disclaimer = TestSupport.screen(Robolectric.buildActivity(ServicesActivity.class, services).setup().get());
        assertTrue(disclaimer, disclaimer.contains("免责声明") && disclaimer.contains("版权归其权利人所有"));
        activity.findViewById(R.id.rl_opinion).performClick();
        assertEquals(FeedBackActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
