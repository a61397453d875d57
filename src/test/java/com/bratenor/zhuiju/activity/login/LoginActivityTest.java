/*
 * Signs in with a phone and password against the fake cloud. On success it checks the user row
 * stored in prefs, the in-memory user info, the toast and the launcher intent. Empty fields are
 * refused locally, and a wrong password shows the server's reply and stores nothing.
 */
package com.bratenor.zhuiju.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.newui.LauncherActivity;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.host.Servers;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Phone sign-in: users/Login, the stored user row, and the messages for empty or wrong fields. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        // A known password for the seeded account, so a sign-in with "12345678" succeeds.
        Servers.cloud.accounts.get("13800000000").passwd = "12345678";
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void signInStoresTheUserAndOpensTheLauncher() throws Exception {
        login("13800000000", "12345678");
        // The activity finishing marks the end of a successful sign-in.
        TestSupport.await(() -> activity.isFinishing());

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        // The user row is kept as a JSON string under "user_info", and the seeded account's uid is
        // "10001".
        JSONObject stored = new JSONObject((String) PrefsHelper.getUserPref("user_info", ""));
        assertEquals("10001", stored.getString("uid"));
        assertEquals("13800000000", MyApp.userInfo.getPhone());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPhoneAsksForThePhone() {
        // An empty phone is caught before any request, so the toast is already there without
        // waiting.
        login("", "12345678");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordAsksForThePassword() {
        login("13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersReplyAndStays() throws Exception {
        login("13800000000", "wrongpass");
        // The toast text comes from the server's error reply.
        TestSupport.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        // The pref still returns the default empty string, so no user row was saved.
        assertEquals("", PrefsHelper.getUserPref("user_info", ""));
    }
}
