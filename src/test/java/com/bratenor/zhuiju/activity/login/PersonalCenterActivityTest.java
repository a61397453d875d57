/*
 * Runs the personal center against the test servers with the seeded account "13800000000" signed
 * in. It covers the profile rows, a nickname edit through the editor screen, an avatar picked,
 * cropped and uploaded through the popup, a cancelled popup, and logout. Activity results do not
 * travel between activities built separately, so returnFrom hands the popup's result back by hand.
 * The @After method puts the shared seeded account back in place.
 */
package com.bratenor.zhuiju.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

/** Personal center: profile shown, nickname changed through users/update, avatar upload, logout. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    private CloudAccount account;
    private ActivityController<PersonalCenterActivity> controller;
    private PersonalCenterActivity activity;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        // The seeded account is shared across tests, so it is changed in place here and reset in
        // restoreSeededAccount.
        account = Servers.cloud.accounts.get("13800000000");
        account.nickname = "追剧用户";
        // Sex code 2 is what the gender row is expected to render as the text asserted in the
        // nickname test.
        account.sex = 2;
        PrefsHelper.setUserPref("user_info", account.row().toString());
        MyApp.getInstance().loadUserInfo();
        // setup() runs create, start and resume, so the rows are already filled from MyApp's user
        // info when a test starts.
        controller = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void restoreSeededAccount() {
        // Resets every field this class or the editor may change, and drops any avatar uploaded
        // for uid "10001", so the next test starts from the seeded values.
        CloudAccount seeded = Servers.cloud.accounts.get("13800000000");
        seeded.passwd = "12345678";
        seeded.nickname = "追剧用户";
        seeded.sex = 0;
        seeded.avatar = "";
        Servers.cloud.avatars.remove("10001");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void changedNicknameReachesTheServerAndTheProfile() throws Exception {
        assertEquals("追剧用户", text(R.id.tv_username));
        assertEquals("13800000000", text(R.id.tv_phone_number));
        assertEquals("女", text(R.id.tv_gender));

        activity.findViewById(R.id.rl_username).performClick();
        // The row click only starts the editor. The captured intent is used to build it, so the
        // editor receives whatever extras the center set.
        Intent edit = Shadows.shadowOf(activity).getNextStartedActivity();
        ModifyPersonalInfoActivity modify = Robolectric.buildActivity(ModifyPersonalInfoActivity.class, edit).setup().get();
        ((EditText) modify.findViewById(R.id.et_username_or_phone)).setText("剧迷小王");
        modify.findViewById(R.id.action_right_title_ll).performClick();
        // The editor finishes only after the asynchronous update has been answered.
        TestSupport.await(() -> modify.isFinishing());

        assertEquals("剧迷小王", account.nickname);
        // Pausing and resuming makes the center refill its rows, which is how the new name reaches
        // tv_username.
        controller.pause().resume();
        assertEquals("剧迷小王", text(R.id.tv_username));
        MyApp.getInstance().loadUserInfo(); // as the next start of the app does
        // Reading user_info back shows that the new nickname was written to prefs and not only
        // kept in memory.
        assertEquals("剧迷小王", MyApp.userInfo.getNickname());
    }

    /** Taps the portrait row; returns the popup it opens for REQUEST_CODE_PICK_PHOTO. */
    private SelectPicPopupWindow openPopup() {
        activity.findViewById(R.id.rl_user_portrait).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // The center handles the reply in onActivityResult only for this request code.
        assertEquals(PersonalCenterActivity.REQUEST_CODE_PICK_PHOTO, started.requestCode);
        return Robolectric.buildActivity(SelectPicPopupWindow.class, started.intent).setup().get();
    }

    /** Hands the popup's result back to the personal center, as the system does. */
    private void returnFrom(SelectPicPopupWindow popup) {
        ShadowActivity shadow = Shadows.shadowOf(popup);
        // The popup's result code and data are delivered to the center as if the system had
        // returned them.
        Shadows.shadowOf(activity).receiveResult(new Intent(activity, SelectPicPopupWindow.class),
                shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void pickedAndCroppedPictureBecomesTheAvatar() throws Exception {
        SelectPicPopupWindow popup = openPopup();
        ShadowActivity shadow = Shadows.shadowOf(popup);
        popup.findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning a media URI makes the popup move on to start the crop step with that URI as
        // its data.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // the crop screen writes the picture where it was asked to
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("content://media/external/images/media/7", crop.getData().toString());
        // The path comes from the EXTRA_OUTPUT Uri the popup asked the crop screen to write to.
        // Its parent directories may not exist yet, hence the mkdirs.
        File picture = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        picture.getParentFile().mkdirs();
        // Nothing runs the started crop activity here, so the test writes the 8x8 JPEG itself. Its
        // width is what the last check recognises.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(popup.isFinishing());
        // RESULT_CROPPED is what tells the center that a cropped file is ready to upload.
        assertEquals(PersonalCenterActivity.RESULT_CROPPED, shadow.getResultCode());
        returnFrom(popup);

        TestSupport.await(() -> Servers.cloud.avatars.containsKey("10001"));
        // The uploaded byte count equals the file length, so the whole file was sent.
        assertEquals(picture.length(), Servers.cloud.avatars.get("10001").length);
        // The app's avatar URL is then expected to end with the uid's file on the server.
        TestSupport.await(() -> MyApp.userInfo.getAvatar().endsWith("/vfs/avatar/10001.jpg"));
        // Finally the portrait must show a bitmap 8 pixels wide, which is the picture written
        // above.
        TestSupport.await(() -> activity.portraitView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) activity.portraitView.getDrawable()).getBitmap().getWidth() == 8);
    }

    @Test
    public void cancelledPopupUploadsNothing() {
        SelectPicPopupWindow popup = openPopup();
        // A tap inside the popup's layout only shows a hint toast and leaves the popup open.
        popup.findViewById(R.id.pop_layout).performClick();
        assertEquals("提示：点击窗口外部关闭窗口！", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.btn_cancel).performClick();
        assertTrue(popup.isFinishing());
        returnFrom(popup);
        // Runs everything queued on the main looper, so an upload started by the cancel result
        // would have had its chance before the check.
        ShadowLooper.idleMainLooper();
        assertFalse(Servers.cloud.avatars.containsKey("10001"));
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        activity.findViewById(R.id.tv_logout).performClick();
        // Logout first asks for confirmation in a dialog.
        clickDialogButton("退出登录");

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // An empty user_info pref means the signed-in user was cleared.
        assertEquals("", PrefsHelper.getUserPref("user_info", ""));
        assertTrue(activity.isFinishing());
    }

    private static void clickDialogButton(String label) {
        // Searches the newest dialog's view tree for the labelled button and clicks it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = find(dialog.getWindow().getDecorView(), label);
        button.performClick();
    }

    /**
     * Depth-first search that checks each view before its children and visits children in index
     * order. It returns the first clickable TextView whose text equals label, or null if none
     * matches.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && view.isClickable() && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
