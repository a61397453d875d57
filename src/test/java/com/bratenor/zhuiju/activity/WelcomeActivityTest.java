/*
 * Drives WelcomeActivity under Robolectric against the servers that Servers.start launches. It
 * checks which SN the cloud records for the device token and which activity the splash opens. Each
 * test prepares the network or stored prefs, builds the activity, then either waits with
 * TestSupport.await for the cloud's tokens map to hold MyApp.uuid, or advances the main looper two
 * seconds and reads the next started activity.
 */
package com.bratenor.zhuiju.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.initialize.GuideActivityForNewUE;
import com.bratenor.zhuiju.activity.login.LoginActivity;
import com.bratenor.zhuiju.activity.newui.LauncherActivity;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.WifiFunction;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

/** Splash and routing: the device token from cloud B, then guide, launcher or login after 2 s. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        app = RuntimeEnvironment.getApplication();
        // WifiFunction keeps the WifiManager of the first test's application; start it afresh.
        Field instance = WifiFunction.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The phone is on a Wi-Fi network with the given SSID, as MyApp sees it at start. */
    private void onWifi(String ssid) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network as the active one, so CommonUtil.getNetworkType reports Wi-Fi.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID(ssid);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        Shadows.shadowOf(wifi).setConnectionInfo(info);
        // An empty scan list leaves the connection info as the only source of the SSID.
        Shadows.shadowOf(wifi).setScanResults(new ArrayList<ScanResult>());
        // Recomputed here so the app uses the network just set up rather than the value from its
        // start.
        MyApp.networkType = CommonUtil.getNetworkType(app);
    }

    private Intent openedAfterSplash(WelcomeActivity activity) {
        // Nothing is started before looper time passes, so routing waits for the splash delay.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        // Two seconds of main-looper time covers the splash delay; routing that needs longer would
        // fail here.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void onTheBoxWifiTheTokenIsIssuedForTheBoxSnAndLoginOpens() throws Exception {
        CommonUtil.setStartGuide(app, false);
        onWifi("WXB_livingroom");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // Runs the looper until the cloud holds a token for MyApp.uuid, and fails after ten
        // seconds.
        TestSupport.await(() -> MyApp.uuid != null && Servers.cloud.tokens.containsKey(MyApp.uuid));
        // On this SSID the token is issued for the SN of the box run by Servers.
        assertEquals(Servers.box.sn, Servers.cloud.tokens.get(MyApp.uuid));
        // The same uuid is also stored as the token in prefs.
        assertEquals(MyApp.uuid, PrefsHelper.getToken());
        // With the guide turned off and no stored user, the splash routes to login.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void onOtherWifiTheTokenIsIssuedForTheDefaultSn() throws Exception {
        onWifi("CoffeeShop");
        Robolectric.buildActivity(WelcomeActivity.class).setup();

        TestSupport.await(() -> MyApp.uuid != null && Servers.cloud.tokens.containsKey(MyApp.uuid));
        // Off the box's Wi-Fi the cloud records this fixed SN for the token.
        assertEquals("22012344321", Servers.cloud.tokens.get(MyApp.uuid));
    }

    @Test
    public void firstRunOpensTheGuideAfterTwoSeconds() {
        // Nothing is set up beforehand, so this is a first run and the guide opens.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = openedAfterSplash(activity);
        assertEquals(GuideActivityForNewUE.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInUserGoesToTheLauncher() {
        CommonUtil.setStartGuide(app, false);
        // Stores one cloud account's row as the user_info pref, so the stored user is the
        // signed-in one.
        PrefsHelper.setUserPref("user_info", Servers.cloud.accounts.get("13800000000").row().toString());
        // Clearing MyApp.userInfo leaves the stored pref as the only user data this test provides.
        MyApp.userInfo = null;
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = openedAfterSplash(activity);
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
    }
}
