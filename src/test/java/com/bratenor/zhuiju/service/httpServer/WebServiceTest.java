/*
 * Tests the phone's HTTP server by sending it real loopback requests, in the same shape the box
 * uses. Each test first calls Servers.start(), so the box's side is running on 127.0.0.1. It then
 * creates WebService under Robolectric. post() returns the status code and body as one string, so
 * each reply is checked with a single exact assertEquals. The battery test changes the shared
 * Servers.box battery reading while holding its lock, and restores it in finally so later tests
 * see the old value.
 */
package com.bratenor.zhuiju.service.httpServer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.mine.battery.BatteryTipsActivity;
import com.bratenor.zhuiju.activity.mine.bean.BatterySummaryBean;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.host.Servers;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;

/** The phone's HTTP server that WebService starts on port 7766, called as the box calls it. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    /**
     * The smallest success reply; several routes below must answer exactly this.
     */
    private static final String OK = "{\"status\":{\"errorcode\":\"OK\"}}";

    /** POSTs the body to the phone's server; returns "code body". */
    static String post(int port, String path, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(15000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // Reading the status code sends the request. For codes of 400 and above, getInputStream
        // would throw, so the body is read from the error stream instead.
        int code = conn.getResponseCode();
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // getErrorStream may return null when the reply has no body, leaving the body part of the
        // result empty.
        if (in != null) {
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        // For example, an unknown route gives "404 404 not found:/downloadfinish".
        return code + " " + bytes.toString("UTF-8");
    }

    /** Waits until something listens on the port. */
    static void awaitListening(int port) throws Exception {
        // 100 tries with 50 ms pauses allow about five seconds for the server to start.
        for (int i = 0; i < 100; i++) {
            // A connection that opens and closes at once shows that something is listening; a
            // refused connection throws IOException and leads to a retry.
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (java.io.IOException e) {
                Thread.sleep(50);
            }
        }
        throw new AssertionError("nothing listens on " + port);
    }

    @Test
    public void serverOn7766AnswersEachRoute() throws Exception {
        Servers.start(); // the box, whose address the server answers, on 127.0.0.1
        Application app = RuntimeEnvironment.getApplication();
        // With interception switched off, the intercept route is expected to answer "pass" for the
        // sample app below.
        CommonUtil.setInterceptEnabled(app, false);
        // startCommand(0, 1) runs onStartCommand with no flags and start id 1; the server is
        // expected to listen only after this call.
        Robolectric.buildService(WebService.class).create().startCommand(0, 1);
        awaitListening(WebService.SERVER_PORT);

        int port = WebService.SERVER_PORT;
        String apk = "{\"name\":\"QQ\",\"versionname\":\"6.5\",\"versioncode\":65,\"size\":1234,"
                + "\"downurl\":\"http://127.0.0.1/qq.apk\",\"icon\":\"\",\"pkg\":\"com.tencent.qq\"}";
        assertEquals("200 {\"status\":{\"errorcode\":\"OK\"},\"data\":{\"action\":\"pass\"}}",
                post(port, "/index.php/intercept", apk));
        assertEquals("200 " + OK, post(port, "/app/hostlogin",
                "{\"status\":{\"errorcode\":\"OK\"},\"data\":{\"mac\":\"3C:15:C2:00:00:01\",\"ip\":\"192.168.144.20\",\"name\":\"iPad\"}}"));
        assertEquals("200 " + OK, post(port, "/upgradeinfo",
                "{\"status\":{\"errorcode\":\"OK\"},\"data\":{\"step\":1,\"laststep\":false,\"state\":\"yes\",\"describe\":\"a\"}}"));
        assertEquals("200 " + OK, post(port, "/storeinfo", "{}"));
        assertEquals("200 " + OK, post(port, "/videodownloadinfo", "{}"));
        // A route the server does not handle returns 404 with a plain text body that names the
        // path.
        assertEquals("404 404 not found:/downloadfinish", post(port, "/downloadfinish", "{}"));
    }

    /** The service's battery poll opens the tip with the box's reading below 10 %, and polls again sooner. */
    @Test
    public void batteryPollOpensTipBelowTenPercent() throws Exception {
        Servers.start();
        JsonObject saved;
        synchronized (Servers.box) {
            // The deep copy holds the original percent, so the finally block can restore it after
            // the change to 6.
            saved = Servers.box.battery.deepCopy();
            Servers.box.battery.addProperty("percent", 6);
        }
        try {
            WebService service = Robolectric.buildService(WebService.class).create().get();
            // Runs one poll directly, without going through startCommand.
            service.requestBatterySummary();
            final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
            // The tip activity starts asynchronously, so the test polls for it instead of checking
            // right away.
            TestSupport.await(() -> app.peekNextStartedActivity() != null);
            Intent tip = app.getNextStartedActivity();
            assertEquals(BatteryTipsActivity.class.getName(), tip.getComponent().getClassName());
            BatterySummaryBean bean = (BatterySummaryBean) tip.getSerializableExtra(BatteryTipsActivity.EXTRA_BATTERY_SUMMARY);
            assertEquals(6, bean.getPercent());

            // the next poll comes after the percent's minutes (6), not the hour
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
            // The looper advance above runs any poll due after six minutes. This wait therefore
            // needs a second tip, which would not come if the next poll were an hour away.
            TestSupport.await(() -> app.peekNextStartedActivity() != null);
        } finally {
            synchronized (Servers.box) {
                // Puts the saved element back even when an assertion failed.
                Servers.box.battery.add("percent", saved.get("percent"));
            }
        }
    }
}
