/*
 * Checks the static-IP form of LineConfigActivity. setUp snapshots wanConfig, opens the activity
 * and selects static IP. submit() fills the five address fields and presses OK. Three tests expect
 * a refusal toast: for an empty gateway, an address part above 255, and a standby DNS with three
 * parts. The last test submits a valid form with empty DNS fields and expects proto "static", the
 * addresses, and dns1 stored as an empty string. tearDown restores wanConfig under the box's lock.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.mine.BoxScreens;
import com.bratenor.zhuiju.host.BoxServer;
import com.bratenor.zhuiju.host.Servers;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The static-IP input checks of LineConfigActivity (SubmitClickListener, isValidIp). */
@RunWith(RobolectricTestRunner.class)
public class StaticIpRulesTest {

    private BoxServer box;
    private JsonObject savedWan;
    private LineConfigActivity activity;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        box = Servers.box;
        // Deep copy taken before the activity can send anything to the box.
        savedWan = box.wanConfig.deepCopy();
        activity = Robolectric.buildActivity(LineConfigActivity.class).setup().get();
        // The mode is chosen once here; each test only fills fields and submits.
        activity.findViewById(R.id.static_ip_rb).performClick();
    }

    @After
    public void tearDown() {
        synchronized (box) {
            BoxScreens.restore(box.wanConfig, savedWan);
        }
    }

    /**
     * Parameters follow the field order: address, mask, gateway, DNS, standby DNS. An empty string
     * leaves that field blank.
     */
    private void submit(String ip, String mask, String gateway, String dns, String dns2) {
        ((EditText) activity.findViewById(R.id.static_ip_address_et)).setText(ip);
        ((EditText) activity.findViewById(R.id.static_subnet_mask_et)).setText(mask);
        ((EditText) activity.findViewById(R.id.static_gateway_address_et)).setText(gateway);
        ((EditText) activity.findViewById(R.id.static_dns_address_et)).setText(dns);
        ((EditText) activity.findViewById(R.id.static_dns_standby_address_et)).setText(dns2);
        activity.findViewById(R.id.ok_btn_tv).performClick();
    }

    @Test
    public void emptyGatewayIsRefused() {
        // Address and mask are valid, so the empty gateway is what gets refused.
        submit("192.168.2.20", "255.255.255.0", "", "", "");
        assertEquals("网关地址不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressPartOver255IsRefused() {
        submit("192.168.2.256", "255.255.255.0", "192.168.2.1", "", "");
        assertEquals("您的ip地址格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedStandbyDnsIsRefused() {
        // "8.8.8" has three parts instead of four. The primary DNS is valid, so only the standby
        // one is refused.
        submit("192.168.2.20", "255.255.255.0", "192.168.2.1", "114.114.114.114", "8.8.8");
        assertEquals("您的备用dns格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void validAddressesAreSetWithEmptyDns() throws Exception {
        submit("192.168.2.20", "255.255.255.0", "192.168.2.1", "", "");
        // The refusal tests assert toasts at once, but this one sends a request and must poll for
        // the answer.
        TestSupport.await(() -> "您已经成功修改配置".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (box) {
            assertEquals("static", box.wanConfig.get("proto").getAsString());
            assertEquals("192.168.2.20", box.wanConfig.get("ipaddr").getAsString());
            assertEquals("192.168.2.1", box.wanConfig.get("gateway").getAsString());
            // An empty DNS is stored as "" and not left out; a missing key would make get() return
            // null and this line throw.
            assertEquals("", box.wanConfig.get("dns1").getAsString());
        }
    }
}
