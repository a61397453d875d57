/*
 * Walks the first-run guide with the phone's Wi-Fi shadowed as connected to the box and with no
 * scan results of its own. Tests either click through the pages or jump straight to one with
 * showThirdIndexPage or showFourthIndexPage. They then check what reached the fake box's sta
 * config, the local password checks, recovery from a failed request, and how the guide ends. The
 * box's sta object is saved before each test and put back after it, because tests clear it or let
 * the activity overwrite it.
 */
package com.bratenor.zhuiju.activity.initialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratenor.zhuiju.OnBoxWifi;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.login.LoginActivity;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.WifiFunction;
import com.bratenor.zhuiju.host.Servers;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** First-run guide: box Wi-Fi step, box internet through get_sta_list/set_sta_config, finish and skip. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityForNewUETest {

    private Context app;
    private GuideActivityForNewUE activity;
    /**
     * Holds the box's upstream config as found, for tearDown to restore.
     */
    private JsonObject savedSta;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        app = RuntimeEnvironment.getApplication();
        savedSta = Servers.box.sta;
        // WifiFunction keeps the WifiManager of the first test's application; start it afresh.
        Field instance = WifiFunction.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The first argument is ignored when setting a static field, so null clears the shared
        // instance.
        instance.set(null, null);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID("WXB_Home"); // the phone is on the box Wi-Fi
        Shadows.shadowOf(wifi).setConnectionInfo(info);
        // With an empty scan list on the phone, any network name the guide shows must come from
        // the box.
        Shadows.shadowOf(wifi).setScanResults(new ArrayList<ScanResult>());
        // Built only after the Wi-Fi shadows are in place, so the activity sees the box connection
        // from creation.
        activity = Robolectric.buildActivity(GuideActivityForNewUE.class).setup().get();
    }

    @After
    public void tearDown() {
        synchronized (Servers.box) {
            Servers.box.sta = savedSta;
        }
    }

    /**
     * Returns null while a page is not yet inflated, which is why the waits test for null before
     * using a view.
     */
    private View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void boxGetsInternetFromTheChosenWifi() throws Exception {
        synchronized (Servers.box) {
            Servers.box.sta = null; // the box has no upstream network yet
        }
        view(R.id.begin_experience_btn).performClick();
        // The next page is inflated asynchronously after the first click, so its button is awaited
        // before it is pressed.
        TestSupport.await(() -> view(R.id.next_step_tv) != null);
        view(R.id.next_step_tv).performClick();
        // on the box Wi-Fi already: the Wi-Fi step moves on by itself to the internet step
        TestSupport.await(() -> view(R.id.best_signal_wifi_tv) != null
                && "Home-WiFi".equals(((TextView) view(R.id.best_signal_wifi_tv)).getText().toString()));

        ((EditText) view(R.id.wifi_pwd_et)).setText("homepass1");
        view(R.id.go_conn_inter_btn).performClick();
        // Waits on the server side, since the success shows first as the box's sta being filled
        // in.
        TestSupport.await(() -> Servers.box.sta != null);
        assertEquals("Home-WiFi", Servers.box.sta.get("ssid").getAsString());
        assertEquals("homepass1", Servers.box.sta.get("key").getAsString());
    }

    @Test
    public void shortWifiPasswordIsNotSent() throws Exception {
        synchronized (Servers.box) {
            Servers.box.sta = null;
        }
        // Jumps straight to the internet page without the earlier steps.
        activity.showThirdIndexPage();
        TestSupport.await(() -> view(R.id.best_signal_wifi_tv) != null
                && ((TextView) view(R.id.best_signal_wifi_tv)).getText().length() > 0);
        ((EditText) view(R.id.wifi_pwd_et)).setText("short");
        view(R.id.go_conn_inter_btn).performClick();
        assertEquals("密码8到16位", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, Servers.box.sta);
    }

    @Test
    public void failedRelayConfigLetsTheUserTryAgain() throws Exception {
        activity.showThirdIndexPage();
        TestSupport.await(() -> view(R.id.best_signal_wifi_tv) != null
                && ((TextView) view(R.id.best_signal_wifi_tv)).getText().length() > 0);
        // The closed port is read and assigned before close(); afterwards nothing listens there,
        // so set_sta_config fails to connect.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        com.bratenor.zhuiju.MyApp.routerBaseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        closed.close();
        ((EditText) view(R.id.wifi_pwd_et)).setText("homepass1");
        view(R.id.go_conn_inter_btn).performClick();

        // After the failure the connect button shows again and the password field still has a key
        // listener, so the user can edit and retry.
        TestSupport.await(() -> view(R.id.go_conn_inter_btn) != null
                && view(R.id.go_conn_inter_btn).getVisibility() == View.VISIBLE);
        assertTrue(((EditText) view(R.id.wifi_pwd_et)).getKeyListener() != null);
    }

    @Test
    public void lastStepClearsTheGuideFlagAndOpensLogin() throws Exception {
        // Jumps directly to the last page.
        activity.showFourthIndexPage();
        TestSupport.await(() -> view(R.id.next_step_tv) != null);
        view(R.id.next_step_tv).performClick();

        // A false result means the guide flag is off and the guide will not open again.
        assertFalse(CommonUtil.isStartGuide(app, true));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void skipDialogEndsTheGuide() {
        view(R.id.look_around_tv).performClick();
        // Chooses the "不再提示" button of the skip dialog, which both clears the flag and closes the
        // guide.
        OnBoxWifi.clickDialog("不再提示");

        assertFalse(CommonUtil.isStartGuide(app, true));
        assertTrue(activity.isFinishing());
    }
}
