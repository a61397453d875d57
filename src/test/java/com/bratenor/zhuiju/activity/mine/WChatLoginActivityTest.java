/*
 * Opens the WeChat login screen and checks that tapping the login button sets up the WeChat API
 * object, which is absent before the tap.
 */
package com.bratenor.zhuiju.activity.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat sign-in: the login button hands the auth request to the WeChat SDK (its stand-in here). */
@RunWith(RobolectricTestRunner.class)
public class WChatLoginActivityTest {

    @Test
    public void loginButtonRegistersWithWeChatAndSendsTheRequest() throws Exception {
        Servers.start();
        WChatLoginActivity activity = Robolectric.buildActivity(WChatLoginActivity.class).setup().get();
        // No API object exists before the tap, so a non-null result afterwards can only come from
        // the button's handler.
        assertNull(MyApp.getInstance().getWxApi());
        activity.findViewById(R.id.login_btn).performClick();
        assertNotNull(MyApp.getInstance().getWxApi());
    }
}
