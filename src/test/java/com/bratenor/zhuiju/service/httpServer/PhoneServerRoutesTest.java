/*
 * Each test binds a throwaway ServerSocket to learn a free port, runs HttpServerThread there as a
 * daemon, waits until it listens and posts JSON through WebServiceTest.post, whose result is the
 * status code, a space and the body. Routes that open a screen are checked through the application
 * shadow's started-activity queue, and that screen is then built from the captured intent and
 * clicked. The /intercept post blocks until the user answers, so it runs on another thread and its
 * Future is awaited. Guest requests are read back from notification 200 and its content view.
 */
package com.bratenor.zhuiju.service.httpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.global.HostLoginActivity;
import com.bratenor.zhuiju.activity.global.InterceptActivity;

import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The routes of the phone's server (HttpServerThread, the server WebService runs) and what each one
 * starts, over real HTTP; each test runs its own server on a free port so it serves this test's app.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneServerRoutesTest {

    private static final String APK = "{\"name\":\"QQ\",\"versionname\":\"6.5\",\"versioncode\":65,\"size\":1234,"
            + "\"downurl\":\"http://127.0.0.1/qq.apk\",\"icon\":\"\",\"pkg\":\"com.tencent.qq\"}";
    /**
     * The name iPad appears in the forced-offline notice that /hostlogin opens.
     */
    private static final String HOST = "{\"status\":{\"errorcode\":\"OK\"},"
            + "\"data\":{\"mac\":\"3C:15:C2:00:00:01\",\"ip\":\"192.168.144.20\",\"name\":\"iPad\"}}";

    /**
     * Two %s slots take the guest's MAC and device name.
     */
    private static final String GUEST = "{\"status\":{\"errorcode\":\"OK\"},"
            + "\"data\":{\"mac\":\"%s\",\"name\":\"%s\",\"network\":\"1\",\"needapprove\":\"1\"}}";

    private Application app;
    private int port;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        app = RuntimeEnvironment.getApplication();
    }

    private void startServer() throws Exception {
        // Port 0 makes the system choose a free port, which is read and then released for the
        // server to bind.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        HttpServerThread server = new HttpServerThread(port, WebService.ROOT_PATH, app);
        // A daemon thread does not keep the JVM running once the tests finish.
        server.setDaemon(true);
        server.start();
        WebServiceTest.awaitListening(port);
    }

    /** Posts from another thread, as the intercept route blocks until the user chooses. */
    private Future<String> postLater(final String path, final String body) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        return executor.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return WebServiceTest.post(port, path, body);
            }
        });
    }

    private Intent awaitStarted() throws Exception {
        final ShadowApplication shadow = Shadows.shadowOf(app);
        TestSupport.await(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /**
     * Posts an app to /intercept, waits for InterceptActivity to start with the app's name,
     * presses the given button and returns the reply the post then gets.
     */
    private String intercept(int button) throws Exception {
        startServer();
        Future<String> reply = postLater("/intercept", APK);
        Intent intent = awaitStarted();
        assertEquals(InterceptActivity.class.getName(), intent.getComponent().getClassName());
        InterceptActivity dialog = Robolectric.buildActivity(InterceptActivity.class, intent).setup().get();
        assertTrue(TestSupport.screen(dialog).contains("QQ"));
        dialog.findViewById(button).performClick();
        TestSupport.await(() -> reply.isDone());
        return reply.get();
    }

    @Test
    public void interceptAcceptedAnswersDrop() throws Exception {
        // OK on the intercept dialog answers drop.
        assertEquals("200 {\"status\":{\"errorcode\":\"OK\"},\"data\":{\"action\":\"drop\"}}", intercept(R.id.button_OK));
    }

    @Test
    public void interceptCancelledAnswersPass() throws Exception {
        // Cancel answers pass.
        assertEquals("200 {\"status\":{\"errorcode\":\"OK\"},\"data\":{\"action\":\"pass\"}}", intercept(R.id.button_cancel));
    }

    @Test
    public void interceptSwitchedOffPassesWithoutAsking() throws Exception {
        startServer();
        Future<String> reply = postLater("/intercept", APK);
        InterceptActivity dialog = Robolectric.buildActivity(InterceptActivity.class, awaitStarted()).setup().get();
        // Unticking the enabled box before cancelling turns interception off, so the next post
        // answers pass straight away and starts no screen.
        CheckBox enabled = (CheckBox) dialog.findViewById(R.id.intercept_enabled_cb);
        assertTrue(enabled.isChecked());
        enabled.performClick();
        dialog.findViewById(R.id.button_cancel).performClick();
        TestSupport.await(() -> reply.isDone());

        assertEquals("200 {\"status\":{\"errorcode\":\"OK\"},\"data\":{\"action\":\"pass\"}}",
                WebServiceTest.post(port, "/intercept", APK));
        assertNull(Shadows.shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void interceptWithoutAppInfoAnswersBadRequest() throws Exception {
        startServer();
        // A body without app fields gets 400 with an empty body, and no screen starts.
        assertEquals("400 ", WebServiceTest.post(port, "/intercept", "{}"));
        assertNull(Shadows.shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void hostLoginWithSavedBoxLoginOpensNotice() throws Exception {
        // With app_start_mode false and the app logged in, /hostlogin opens HostLoginActivity
        // showing the device that took over.
        app.getSharedPreferences("app_start", Context.MODE_PRIVATE).edit().putBoolean("app_start_mode", false).commit();
        MyApp.getInstance().setLoggedIn(true);
        startServer();
        assertEquals("200 {\"status\":{\"errorcode\":\"OK\"}}", WebServiceTest.post(port, "/hostlogin", HOST));
        Intent intent = awaitStarted();
        HostLoginActivity notice = Robolectric.buildActivity(HostLoginActivity.class, intent).setup().get();
        assertTrue(TestSupport.screen(notice), TestSupport.screen(notice).contains("iPad 已登录设备管理，您已被迫下线"));
    }

    @Test
    public void hostLoginNotOkAnswersError() throws Exception {
        MyApp.getInstance().setLoggedIn(true);
        startServer();
        // A status other than OK is answered with errorcode Error and starts no screen.
        assertEquals("200 {\"status\":{\"errorcode\":\"Error\"}}",
                WebServiceTest.post(port, "/hostlogin", HOST.replace("\"OK\"", "\"Fail\"")));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void downloadFinishedNotifiesWhenEnabled() throws Exception {
        // update set to 1 turns on the download notification, whose ticker is the name followed by
        // 已完成下载.
        app.getSharedPreferences("sharedpreferences_startwxb", Context.MODE_PRIVATE).edit().putInt("update", 1).commit();
        startServer();
        assertEquals("200 ", WebServiceTest.post(port, "/downloadfinish",
                "{\"status\":{\"errorcode\":\"OK\"},\"data\":{\"name\":\"琅琊榜 第3集\"}}"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("琅琊榜 第3集 已完成下载", notification.tickerText.toString());
    }

    @Test
    public void guestsAskingToJoinAreShownOneAtATimeAndAnAnswerDoesNotHoldTheScreen() throws Exception {
        startServer();
        // Both guests are accepted at once, but notification 200 shows only the first, iPhone.
        assertEquals("200 ", WebServiceTest.post(port, "/guestapprove", String.format(GUEST, "3C:15:C2:00:00:02", "iPhone")));
        assertEquals("200 ", WebServiceTest.post(port, "/guestapprove", String.format(GUEST, "3C:15:C2:00:00:03", "Pixel")));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification asking = Shadows.shadowOf(manager).getNotification(200);
        assertEquals("iPhone", guestName(asking));

        long start = System.currentTimeMillis();
        // Dismissing the notification answers that guest; the answer must return within a second,
        // and only after the main looper runs two more seconds does NextGuestRunnable drop iPhone
        // and show Pixel.
        asking.deleteIntent.send();
        ShadowLooper.idleMainLooper();
        assertTrue(System.currentTimeMillis() - start < 1000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Pixel", guestName(Shadows.shadowOf(manager).getNotification(200)));
    }

    private String guestName(Notification notification) {
        // Inflates the notification's RemoteViews into a throwaway parent to read the guest name.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(R.id.tv_guest_name)).getText().toString();
    }
}
