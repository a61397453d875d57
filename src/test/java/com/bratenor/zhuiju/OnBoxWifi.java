package com.bratenor.zhuiju;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.WifiFunction;
import com.bratenor.zhuiju.host.BoxPlay;
import com.bratenor.zhuiju.host.BoxTask;
import com.bratenor.zhuiju.host.BoxVideo;
import com.bratenor.zhuiju.host.Servers;
import com.bratenor.zhuiju.service.NetworkStateService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;
import java.util.Iterator;

/** The phone on the box's Wi-Fi (the one the app was started on), with the stand-in servers up. */
public class OnBoxWifi {

    public static void setUp() throws Exception {
        // The servers start first so the requests made below have something to answer them.
        Servers.start();
        // WifiFunction keeps the WifiManager of the first test's application; start it afresh.
        java.lang.reflect.Field instance = WifiFunction.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so null is the target. The next use rebuilds the instance with this
        // application's WifiManager.
        instance.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The connection, the scan result and the login session all use this one SSID so they
        // agree.
        Shadows.shadowOf(info).setSSID("WXB_Home");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        Shadows.shadowOf(wifi).setConnectionInfo(info);
        Shadows.shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("WXB_Home", "a0:2c:36:5e:10:21", "[WPA2-PSK-CCMP][ESS]", -40, 2412)));
        CommonUtil.saveLoginSession(app, "WXB_Home", "zhuiju888", true);
        // bindService hands the activity this service's binder
        NetworkStateService service = Robolectric.buildService(NetworkStateService.class).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, NetworkStateService.class), service.onBind(null));
        // The service finds the box, reads its SN and takes a token for it, as the running app has
        // before the user's first tap; waiting here keeps those replies out of the next test.
        TestSupport.await(() -> !CommonUtil.getWifiPasswordOrEmpty(app, PrefsHelper.getSn()).isEmpty());
    }

    /** Puts a followed play with its first episodes downloaded on the box. */
    public static void addPlay(long playid, String name, int episodes) {
        BoxPlay play = new BoxPlay();
        play.playid = playid;
        play.name = name;
        play.istake = 1;
        // The lock covers the play and its episodes together, so any other holder of Servers.box
        // sees both or neither.
        synchronized (Servers.box) {
            Servers.box.plays.put(playid, play);
            for (int seq = 1; seq <= episodes; seq++) {
                BoxVideo video = new BoxVideo();
                video.playid = playid;
                // Play 7 gets episodes 701, 702 and so on. The ids stay unique across plays only
                // while a play has fewer than 100 episodes.
                video.videoid = playid * 100 + seq;
                video.name = name + " 第" + seq + "集";
                video.videoseq = seq;
                // Each episode is 104,857,600 bytes.
                video.filesize = 100L * 1024 * 1024;
                video.duration = 2700;
                Servers.box.videos.add(video);
            }
        }
    }

    /** Takes the play, its episodes and downloads off the box again. */
    public static void removePlay(long playid) {
        synchronized (Servers.box) {
            Servers.box.plays.remove(playid);
            // The iterator's remove lets entries be dropped while walking the list, and the same
            // holds for tasks below.
            for (Iterator<BoxVideo> it = Servers.box.videos.iterator(); it.hasNext(); ) {
                if (it.next().playid == playid) {
                    it.remove();
                }
            }
            for (Iterator<BoxTask> it = Servers.box.tasks.iterator(); it.hasNext(); ) {
                if (it.next().playid == playid) {
                    it.remove();
                }
            }
        }
    }

    /** Clicks the shown view whose text is the given one (a dialog button, a row). */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }

    /** Clicks a button of the dialog shown last. */
    public static void clickDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This searches the latest dialog's window. If no dialog has been shown, getLatestDialog
        // gives null and this throws NullPointerException.
        click(dialog.getWindow().getDecorView(), text);
    }

    public static View find(View view, String text) {
        // A hidden view and everything under it are skipped, so only text that is shown can be
        // clicked.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares against any CharSequence, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first in child order, and the first match wins.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
