/*
 * Builds a fresh UserActivity for each test after starting the servers, then fills the name,
 * password and confirmation fields and presses the one submit button, whose label tells login from
 * register mode. Signed-in state is read from the fragment in R.id.fl, UserFragment for the form
 * and UserInfoFragment once logged in, and from the token in the user preferences. Each refused
 * input is observed as the latest toast.
 */
package com.bratenor.zhuiju.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratenor.zhuiju.OnBoxWifi;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.mine.fragment.UserFragment;
import com.bratenor.zhuiju.activity.mine.fragment.UserInfoFragment;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The legacy account screen: register and login through RouterApi against the cloud
 * replacement (AppConstants.URL_SERVER_MAIN, pointed at it by Servers), and the form's input checks.
 */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    private UserActivity activity;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        activity = Robolectric.buildActivity(UserActivity.class).setup().get();
    }

    /**
     * Sets all three fields on every call; tests pass an empty confirmation when logging in.
     */
    private void submit(String name, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.et_username)).setText(name);
        ((EditText) activity.findViewById(R.id.et_userpassword)).setText(password);
        ((EditText) activity.findViewById(R.id.et_confirmpassword)).setText(confirm);
        activity.findViewById(R.id.user_register).performClick();
    }

    @Test
    public void withoutATokenTheLoginFormShows() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof UserFragment);
        assertEquals("登  录", ((TextView) activity.findViewById(R.id.user_register)).getText().toString());
    }

    @Test
    public void registerActionSwitchesTheFormToRegistering() {
        activity.findViewById(R.id.action_text_tv).performClick();
        assertEquals("注  册", ((TextView) activity.findViewById(R.id.user_register)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_confirmpassword).getVisibility());
    }

    @Test
    public void registerLoginThenLogout() throws Exception {
        // action_text_tv switches to register mode; a successful register flips the button back to
        // login and the cloud stores the password under the name.
        activity.findViewById(R.id.action_text_tv).performClick();
        submit("viewer29", "secret1", "secret1");
        TestSupport.await(() -> "登  录".equals(((TextView) activity.findViewById(R.id.user_register)).getText().toString()));
        assertEquals("secret1", Servers.cloud.legacyUsers.get("viewer29"));

        submit("viewer29", "secret1", "");
        TestSupport.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof UserInfoFragment);
        // The token saved in the user preferences must map to viewer29 on the cloud's token table.
        String token = activity.getSharedPreferences("user", 0).getString("token", null);
        assertEquals("viewer29", Servers.cloud.legacyTokens.get(token));
        assertEquals("注销", ((TextView) activity.findViewById(R.id.action_text_tv)).getText().toString());

        activity.findViewById(R.id.action_text_tv).performClick();
        // Confirming logout with 确定 and running the queued main-thread work brings the form back
        // and stores token 0.
        OnBoxWifi.clickDialog("确定");
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof UserFragment);
        assertEquals("0", activity.getSharedPreferences("user", 0).getString("token", null));
    }

    @Test
    public void leavingBeforeTheSavedTokenIsCheckedShowsTheAccountOnReturn() throws Exception {
        // A saved token the cloud knows is preset, and the activity is stopped before it resumes;
        // the check completes while stopped, and on return the screen must show the account with
        // the logout label.
        Servers.cloud.legacyTokens.put("token29", "viewer29");
        activity.getSharedPreferences("user", 0).edit().putString("token", "token29").commit();
        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class).create().start().stop();
        TestSupport.await(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.fl) instanceof UserInfoFragment);
        controller.restart().start().resume();
        assertEquals("注销", ((TextView) controller.get().findViewById(R.id.action_text_tv)).getText().toString());
    }

    @Test
    public void emptyNameIsRefused() {
        submit("", "secret1", "");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortNameIsRefused() {
        // Two characters fail the name-length check, which comes before any password check.
        submit("ab", "secret1", "");
        assertEquals("用户名最小为三个字符", ShadowToast.getTextOfLatestToast());
        // three characters pass the name check
        submit("abc", "12345", "");
        assertEquals("密码最小为6个字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortPasswordIsRefused() {
        submit("viewer", "12345", "");
        assertEquals("密码最小为6个字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chinesePasswordIsRefused() {
        // The password is 8 characters and passes the six-character minimum, so only the Chinese
        // characters refuse it.
        submit("viewer", "密码abcdef", "");
        assertEquals("密码不能有中文", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void differentConfirmationIsRefusedWhenRegistering() {
        // The confirmation is compared only in register mode, reached here through action_text_tv.
        activity.findViewById(R.id.action_text_tv).performClick();
        submit("viewer", "secret1", "secret2");
        assertEquals("您两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }
}
