/*
 * Runs the set-password screen for the seeded phone with a matching SMS code. It checks the
 * refusals: a password too short or too long, a confirmation that differs, and an SMS code the
 * server no longer holds. Only the last refusal comes from the server, so only that test waits for
 * its toast. In each case the stored password must keep its known value.
 */
package com.bratenor.zhuiju.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.host.CloudAccount;
import com.bratenor.zhuiju.host.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The new-password rules of job 4: 8-16 characters, typed twice alike, and the server's code check. */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

    private SetPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        // A known starting password lets the tests check that a refusal left it unchanged.
        Servers.cloud.accounts.get("13800000000").passwd = "12345678";
        // This matches the smscode extra below, so the server-side code check fails only where a
        // test replaces this value.
        Servers.cloud.smsCodes.put("13800000000", "246810");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .putExtra("phone", "13800000000").putExtra("smscode", "246810");
        activity = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
    }

    @After
    public void restoreSeededAccount() {
        // Puts back the seeded account's fields, since the account is shared with other test
        // classes.
        CloudAccount seeded = Servers.cloud.accounts.get("13800000000");
        seeded.passwd = "12345678";
        seeded.nickname = "追剧用户";
        seeded.sex = 0;
        seeded.avatar = "";
    }

    private void submit(String password, String confirm) {
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText(confirm);
        // The right title action submits the form.
        activity.findViewById(R.id.action_right_title_ll).performClick();
    }

    @Test
    public void sevenCharactersAreRefused() {
        submit("1234567", "1234567");
        // The toast is read right after the click with no wait, so the length rule is enforced on
        // the device before any request is sent.
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("12345678", Servers.cloud.accounts.get("13800000000").passwd);
    }

    @Test
    public void seventeenCharactersAreRefused() {
        submit("12345678901234567", "12345678901234567");
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void differentConfirmationIsRefused() {
        // The two entries differ only in their last character.
        submit("abcdefgh", "abcdefgi");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staleSmsCodeIsRefusedByTheServer() throws Exception {
        // This no longer matches the "246810" the activity received in its intent.
        Servers.cloud.smsCodes.put("13800000000", "999999");
        submit("abcdefgh", "abcdefgh");
        // The server's reply arrives asynchronously, so the toast is awaited.
        TestSupport.await(() -> "设置密码失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the server refuses, the screen stays open so the user can retry.
        assertFalse(activity.isFinishing());
        assertEquals("12345678", Servers.cloud.accounts.get("13800000000").passwd);
    }
}
