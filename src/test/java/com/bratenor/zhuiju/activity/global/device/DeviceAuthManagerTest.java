/*
 * Runs DeviceAuthManager against the fake box and cloud, and records which listener callback fired
 * into a string. Comparing the whole string checks both which outcome happened and that only one
 * callback came. The tests cover storing the box Wi-Fi credentials, reusing a recent token,
 * renewing an old one, clearing a refused token, and failing when nothing listens at the box
 * address.
 */
package com.bratenor.zhuiju.activity.global.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.host.Servers;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device token: box SN (sys_get_sn, its pwd decrypted) then appauth on cloud B. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAuthManagerTest {

    /**
     * Gets "success;" or "failure;" appended per callback and is cleared before each run, so a
     * second callback would show up as a longer string.
     */
    private final StringBuilder events = new StringBuilder();
    private final DeviceAuthListener listener = new AbstractDeviceAuthListener() {
        @Override
        public void onAuthSuccess() {
            events.append("success;");
        }

        @Override
        public void onAuthFailure() {
            events.append("failure;");
        }
    };

    @Before
    public void setUp() throws Exception {
        Servers.start();
    }

    /**
     * Binds port 0 on loopback to get a free port number, then closes it, leaving a port where
     * connections are refused.
     */
    private static int closedPort() throws Exception {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        socket.close();
        return socket.getLocalPort();
    }

    /**
     * Each call builds a new manager and returns as soon as the first callback lands.
     */
    private void authenticate() throws Exception {
        events.setLength(0);
        new DeviceAuthManager(MyApp.getInstance(), listener).start();
        TestSupport.await(() -> events.length() > 0);
    }

    @Test
    public void boxWifiPasswordIsDecryptedAndStored() throws Exception {
        authenticate();
        assertEquals("success;", events.toString());
        // The stored SSID and password must equal the plain values held by the box's wlan object.
        assertEquals(Servers.box.wlan.get("ssid").getAsString(), CommonUtil.getAppStartSsid(MyApp.getInstance()));
        assertEquals(Servers.box.wlan.get("key").getAsString(), CommonUtil.getAppStartPassword(MyApp.getInstance()));
    }

    @Test
    public void freshTokenForSameBoxIsKept() throws Exception {
        authenticate();
        String token = PrefsHelper.getToken();
        // An unchanged count of issued tokens shows the second run made no new appauth request.
        int issued = Servers.cloud.tokens.size();
        authenticate();
        assertEquals("success;", events.toString());
        assertEquals(token, PrefsHelper.getToken());
        assertEquals(issued, Servers.cloud.tokens.size());
    }

    @Test
    public void tokenOlderThanTwelveHoursIsRenewed() throws Exception {
        authenticate();
        String token = PrefsHelper.getToken();
        // Passes a Unix time in seconds to setPwd: 13 × 3600 = 46800 s before now, beyond the
        // twelve hours in the test name.
        PrefsHelper.setPwd(System.currentTimeMillis() / 1000 - 13 * 3600);
        authenticate();
        assertEquals("success;", events.toString());
        assertTrue(!token.equals(PrefsHelper.getToken()));
        // The renewed token must map to this box's SN in the cloud's token table.
        assertEquals(Servers.box.sn, Servers.cloud.tokens.get(PrefsHelper.getToken()));
    }

    @Test
    public void refusedAppauthClearsTokenAndFails() throws Exception {
        PrefsHelper.setToken("stale");
        String sn = Servers.box.sn;
        // A blank SN makes appauth refuse. The finally block puts the real SN back even when the
        // wait throws, so later tests see it.
        Servers.box.sn = "";
        try {
            authenticate();
        } finally {
            Servers.box.sn = sn;
        }
        assertEquals("failure;", events.toString());
        // On refusal the earlier "stale" token is replaced by the empty string.
        assertEquals("", PrefsHelper.getToken());
    }

    @Test
    public void unreachableBoxFailsAuth() throws Exception {
        // Points the box base URL at a port with nothing listening, so the first box request
        // fails.
        MyApp.routerBaseUrl = "http://127.0.0.1:" + closedPort() + "/";
        authenticate();
        assertEquals("failure;", events.toString());
    }
}
