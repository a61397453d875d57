/*
 * Drives the password form of the profile editor against the test servers and checks the two ways
 * a users/update request can fail: the server answering with an error, and the connection being
 * refused. setUp registers a known account and stores its row as the signed-in user.
 * changePassword fills and submits the form. Each test then waits for the toast and confirms that
 * the server-side password is still "rightpass1".
 */
package com.bratenor.zhuiju.activity.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.host.CloudAccount;
import com.bratenor.zhuiju.host.Servers;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The HTTP failure path (an error reply, a refused connection) as the profile editor handles it. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPersonalInfoFailureTest {

    private CloudAccount account;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        account = new CloudAccount("30001", "13700000001", "rightpass1");
        // The cloud looks accounts up by phone number, so this is the account the editor's request
        // will reach.
        Servers.cloud.accounts.put(account.phone, account);
        // loadUserInfo reads the stored user_info row, so the editor starts out signed in as this
        // account.
        PrefsHelper.setUserPref("user_info", account.row().toString());
        MyApp.getInstance().loadUserInfo();
    }

    private void changePassword(String oldPassword) {
        Intent intent = new Intent(MyApp.getInstance(), ModifyPersonalInfoActivity.class)
                .putExtra(ModifyPersonalInfoActivity.EXTRA_MODIFY_TYPE, ModifyPersonalInfoActivity.TYPE_PASSWORD);
        ModifyPersonalInfoActivity activity = Robolectric.buildActivity(ModifyPersonalInfoActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_old_password)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText("newpass123");
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText("newpass123");
        // The right title action submits. The request completes asynchronously, so callers must
        // wait for the toast instead of asserting at once.
        activity.findViewById(R.id.action_right_title_ll).performClick();
    }

    @Test
    public void errorReplyShowsTheServersDetail() throws Exception {
        changePassword("wrongpass1");
        TestSupport.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password leaves the stored password unchanged.
        assertEquals("rightpass1", account.passwd);
    }

    @Test
    public void refusedConnectionShowsUnstableNetwork() throws Exception {
        // Port 0 lets the system pick a free loopback port. Closing the socket at once leaves a
        // port number with no listener, so the request below is expected to be refused.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        socket.close();
        // Only the update endpoint is redirected. The correct old password is used, so the failure
        // comes from the connection and not from the server's password check.
        AppConstants.URL_UPDATE_USER = "http://127.0.0.1:" + socket.getLocalPort() + "/apiv2/?r=users/update";
        changePassword("rightpass1");
        TestSupport.await(() -> "网络不稳定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("rightpass1", account.passwd);
    }
}
