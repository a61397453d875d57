/*
 * Opens the profile editor for one edit type at a time, chosen by an intent extra, and checks the
 * fake cloud account after each save. setUp writes the account row to prefs and loads it, so the
 * screen starts from the same data the cloud holds. Local checks refuse bad passwords before any
 * request. tearDown puts the account back under its original phone key with its seeded values.
 */
package com.bratenor.zhuiju.activity.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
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

/** The profile edits of job 5: password change and its rules, phone, gender (the error reply: ModifyPersonalInfoFailureTest). */
@RunWith(RobolectricTestRunner.class)
public class ModifyPersonalInfoActivityTest {

    private CloudAccount account;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        account = Servers.cloud.accounts.get("13800000000");
        account.passwd = "12345678";
        account.sex = 0;
        // Stores the account row as the signed-in user, so loadUserInfo gives the screen this
        // account; for example, the phone field opens filled with 13800000000.
        PrefsHelper.setUserPref("user_info", account.row().toString());
        MyApp.getInstance().loadUserInfo();
    }

    @After
    public void restoreSeededAccount() {
        // The phone is the map key. Removing under the current phone and putting the account back
        // under 13800000000 leaves one entry whether or not the server re-keyed it after a phone
        // change.
        Servers.cloud.accounts.remove(account.phone);
        account.phone = "13800000000";
        Servers.cloud.accounts.put(account.phone, account);
        CloudAccount seeded = Servers.cloud.accounts.get("13800000000");
        seeded.passwd = "12345678";
        seeded.nickname = "追剧用户";
        seeded.sex = 0;
        seeded.avatar = "";
    }

    private ModifyPersonalInfoActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPersonalInfoActivity.class)
                .putExtra(ModifyPersonalInfoActivity.EXTRA_MODIFY_TYPE, type);
        return Robolectric.buildActivity(ModifyPersonalInfoActivity.class, intent).setup().get();
    }

    /**
     * Returns the activity so a caller can wait for it to finish.
     */
    private ModifyPersonalInfoActivity changePassword(String old, String password, String confirm) {
        ModifyPersonalInfoActivity activity = open(ModifyPersonalInfoActivity.TYPE_PASSWORD);
        ((EditText) activity.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText(confirm);
        activity.findViewById(R.id.action_right_title_ll).performClick();
        return activity;
    }

    @Test
    public void passwordIsChangedWithTheOldOne() throws Exception {
        ModifyPersonalInfoActivity activity = changePassword("12345678", "abcdefgh", "abcdefgh");
        TestSupport.await(() -> activity.isFinishing());
        // The new password must be stored on the cloud account itself.
        assertEquals("abcdefgh", account.passwd);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOldPasswordIsRefused() {
        changePassword("", "abcdefgh", "abcdefgh");
        // Checked locally, so the toast shows at once and nothing is sent.
        assertEquals("原始密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortNewPasswordIsRefused() {
        // "abc" has only 3 characters, which fails the format check before any request.
        changePassword("12345678", "abc", "abc");
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void differentConfirmationIsRefused() {
        // The confirmation differs only in its last character.
        changePassword("12345678", "abcdefgh", "abcdefgx");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPasswordEqualToTheOldIsRefused() {
        // A new password equal to the old one is refused even when the confirmation matches.
        changePassword("12345678", "12345678", "12345678");
        assertEquals("新密码不能与旧密码相同", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changedPhoneIsSent() throws Exception {
        ModifyPersonalInfoActivity activity = open(ModifyPersonalInfoActivity.TYPE_PHONE);
        EditText phone = (EditText) activity.findViewById(R.id.et_username_or_phone);
        // Filled from the user info loaded in setUp.
        assertEquals("13800000000", phone.getText().toString());
        phone.setText("13900000000");
        activity.findViewById(R.id.action_right_title_ll).performClick();
        TestSupport.await(() -> activity.isFinishing());
        // The server now holds the new phone, which tearDown undoes.
        assertEquals("13900000000", account.phone);
    }

    @Test
    public void chosenGenderIsSent() throws Exception {
        ModifyPersonalInfoActivity activity = open(ModifyPersonalInfoActivity.TYPE_GENDER);
        activity.findViewById(R.id.rb_male).performClick();
        activity.findViewById(R.id.action_right_title_ll).performClick();
        TestSupport.await(() -> activity.isFinishing());
        // The male button is sent as 1, and both the cloud account and MyApp.userInfo hold the new
        // value.
        assertEquals(1, account.sex);
        assertEquals(1, MyApp.userInfo.getSex());
    }
}
