/*
 * Tests ShareSettingActivity, which renames the guest Wi-Fi. setUp copies the box with GuestBox
 * and starts the screen with a NetWorkInfo extra carrying status ON and SSID Guest_WXB; save types
 * a name and presses the title-bar save. Only newNameIsSavedOnTheBox reaches the box. The other
 * tests check the toast raised on the phone for a blank name, a trailing hyphen, eleven
 * characters, or the current name with trailing whitespace.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.bratenor.zhuiju.OnBoxWifi;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.mine.share2.bean.NetWorkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Renaming the guest Wi-Fi, and the name rules checked before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class ShareSettingActivityTest {

    private GuestBox saved;
    private ShareSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        saved = new GuestBox();
        // the guest screen hands over the config it read from the box
        NetWorkInfo info = new NetWorkInfo();
        info.setmNetWorkStatus("ON");
        info.setmSsid("Guest_WXB");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareSettingActivity.class)
                .putExtra("mNetWorkInfo", info);
        activity = Robolectric.buildActivity(ShareSettingActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        saved.restore();
    }

    private void save(String name) {
        ((EditText) activity.findViewById(R.id.net_name)).setText(name);
        // save only presses the button; any confirmation dialog is left to the test.
        activity.findViewById(R.id.action_right_title_tv).performClick();
    }

    @Test
    public void newNameIsSavedOnTheBox() throws Exception {
        save("周末追剧");
        // A valid new name still needs the 继续 confirmation before it is sent.
        OnBoxWifi.clickDialog("继续");
        TestSupport.await(() -> "周末追剧".equals(GuestBox.config("ssid")));
        TestSupport.await(() -> "提交成功！！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void suggestionFillsTheName() {
        // Finds the suggestion by its visible text anywhere in the window and clicks it.
        OnBoxWifi.click(activity.getWindow().getDecorView(), "我家的网");
        assertEquals("我家的网", ((EditText) activity.findViewById(R.id.net_name)).getText().toString());
    }

    @Test
    public void blankNameIsRefused() {
        save("   ");
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nameEndingInASymbolIsRefused() {
        // Guest- fails because its last character is a hyphen, which is not a letter, digit,
        // Chinese character or underscore.
        save("Guest-");
        assertEquals("只能输入：中文、数字、字母、下划线", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nameLongerThanTenIsRefused() {
        // abcdefghijk has 11 characters, one over the limit of 10.
        save("abcdefghijk");
        assertEquals("名称长度不能大于10", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unchangedNameIsNotSent() {
        // The trailing space is dropped before comparing with Guest_WXB, so this counts as no
        // change.
        save("Guest_WXB ");
        assertEquals("您未做任何修改", ShadowToast.getTextOfLatestToast());
    }
}
