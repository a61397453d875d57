/*
 * Covers the forgotten-password flow against the fake cloud. A phone is entered and a code
 * requested, the code the cloud recorded is submitted, and the started SetPasswordActivity is then
 * driven to save a new password. Failure tests cover an unregistered phone and a wrong code. After
 * each test the seeded account is reset and the activity destroyed.
 */
package com.bratenor.zhuiju.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password: Userinfo check, sendsms, smsvalidate, then users/update from SetPasswordActivity. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswdActivityTest {

    private ActivityController<ForgetPasswdActivity> controller;
    private ForgetPasswdActivity activity;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        // Gives the seeded account a known password, since the main test changes it to
        // "newpass99".
        Servers.cloud.accounts.get("13800000000").passwd = "12345678";
        controller = Robolectric.buildActivity(ForgetPasswdActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Puts the seeded account back to its starting values, so later tests see the same data.
     */
    @After
    public void restoreSeededAccount() {
        CloudAccount seeded = Servers.cloud.accounts.get("13800000000");
        seeded.passwd = "12345678";
        seeded.nickname = "追剧用户";
        seeded.sex = 0;
        seeded.avatar = "";
        controller.destroy(); // stops the resend countdown timer
    }

    private void requestCode(String phone) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.btn_get_verify_code).performClick();
    }

    private void submitCode(String code) {
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(code);
        activity.findViewById(R.id.action_right_title_ll).performClick();
    }

    @Test
    public void smsCodeLeadsToANewPassword() throws Exception {
        requestCode("13800000000");
        // The code is first awaited on the server and then the toast on screen, so both the
        // request and the UI reply have finished.
        TestSupport.await(() -> Servers.cloud.smsCodes.containsKey("13800000000"));
        TestSupport.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Uses the code the fake cloud recorded for this phone, which is the only place it can be
        // read.
        submitCode(Servers.cloud.smsCodes.get("13800000000"));
        TestSupport.await(() -> activity.isFinishing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

        // The activity is built from the started intent, so it gets whatever extras the
        // forgotten-password screen passed on.
        SetPasswordActivity setPassword = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        ((EditText) setPassword.findViewById(R.id.et_new_password)).setText("newpass99");
        ((EditText) setPassword.findViewById(R.id.et_confirm_password)).setText("newpass99");
        setPassword.findViewById(R.id.action_right_title_ll).performClick();
        TestSupport.await(() -> setPassword.isFinishing());
        assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());
        // The new password must reach the cloud account, not just produce the toast.
        assertEquals("newpass99", Servers.cloud.accounts.get("13800000000").passwd);
    }

    @Test
    public void unregisteredPhoneGetsNoCode() throws Exception {
        // The account check fails first, so no code is ever recorded for this number.
        requestCode("13900000009");
        TestSupport.await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Servers.cloud.smsCodes.containsKey("13900000009"));
    }

    @Test
    public void wrongSmsCodeStaysOnTheScreen() throws Exception {
        requestCode("13800000000");
        TestSupport.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = Servers.cloud.smsCodes.get("13800000000");
        // Always sends a code that differs from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        submitCode(code.equals("000000") ? "111111" : "000000");
        TestSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
