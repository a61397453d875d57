/*
 * Exercises FeedBackActivity's submit button. A bug report with content, phone and email must
 * reach the cloud's feedback list with backtype 1, and the content field must then be cleared.
 * Four inputs must be refused by a toast before anything is sent. The last test checks that a
 * leading space in the content field is dropped as soon as it is typed. setUp starts Servers and
 * builds a fresh activity for each test.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.host.Servers;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback sent to the cloud (op 100080), and the input checks before it. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * Longer than the 10-character minimum, so in the later tests the refusal comes from the other
     * field under test.
     */
    private static final String CONTENT = "下载到一半就停了，重启盒子才好";

    private FeedBackActivity activity;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    /**
     * Sets text directly on the EditText, so the field's own text handling runs as if the user had
     * typed it.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void submit() {
        activity.findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void bugReportIsSent() throws Exception {
        // Count before submitting; the new entry is read at this index, for example get(2) when 2
        // earlier reports exist.
        final int before = Servers.cloud.feedback.size();
        activity.findViewById(R.id.ll_bug).performClick();
        type(R.id.et_content, CONTENT);
        type(R.id.et_phone, "13800138000");
        type(R.id.et_emile, "fan@example.com");
        submit();
        TestSupport.await(() -> "您已提交反馈信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, Servers.cloud.feedback.size());
        JsonObject sent = Servers.cloud.feedback.get(before);
        assertEquals(CONTENT, sent.get("content").getAsString());
        assertEquals(1, sent.get("backtype").getAsInt());
        assertEquals("13800138000", sent.get("phonecode").getAsString());
        assertEquals("fan@example.com", sent.get("email").getAsString());
        // A successful send empties the content field.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void contentUnderTenCharactersIsRefused() {
        // "不能下载" has 4 characters, under the 10 required.
        type(R.id.et_content, "不能下载");
        submit();
        assertEquals("您的反馈最少输入10个字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortPhoneIsRefused() {
        type(R.id.et_content, CONTENT);
        // "1380" has 4 digits against the 11 of "13800138000" above.
        type(R.id.et_phone, "1380");
        submit();
        assertEquals("请检查您的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedEmailIsRefused() {
        type(R.id.et_content, CONTENT);
        type(R.id.et_emile, "fan@example");
        submit();
        assertEquals("您的邮箱输入格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortQqIsRefused() {
        type(R.id.et_content, CONTENT);
        // A five-digit QQ number is refused.
        type(R.id.et_qq, "12345");
        submit();
        assertEquals("您的qq号输入格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leadingSpaceIsRemoved() {
        // Checked with no submit: " 下载" must read "下载" right after setText.
        type(R.id.et_content, " 下载");
        assertEquals("下载", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
    }
}
