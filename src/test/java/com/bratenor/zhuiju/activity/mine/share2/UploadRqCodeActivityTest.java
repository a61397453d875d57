/*
 * Drives UploadRqCodeActivity, which manages the group QR code stored on the box, through its full
 * cycle. The image is picked through ACTION_GET_CONTENT, a crop step writes a JPEG to the
 * EXTRA_OUTPUT location, and the code is then uploaded, renamed and deleted. Robolectric records
 * each activity the screen starts, and the test plays their results back with receiveResult in the
 * order they were started. GuestBox copies and restores the QR name and image around each test,
 * and the box's fields are read and written under its lock. open waits until either the upload
 * button or the delete button is visible.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.host.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The group QR code on the box: uploaded from the gallery, renamed, deleted. */
@RunWith(RobolectricTestRunner.class)
public class UploadRqCodeActivityTest {

    /**
     * Built once for the class; these bytes are what the box must end up storing.
     */
    private static final byte[] JPEG = jpeg();

    private static byte[] jpeg() {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // Encodes an empty 43x43 RGB image; only its bytes matter, and they are compared with
            // what the box stores.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(43, 43, java.awt.image.BufferedImage.TYPE_INT_RGB),
                    "jpg", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            // IOException is wrapped because a static field initialiser cannot throw a checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    private GuestBox saved;

    @Before
    public void setUp() throws Exception {
        saved = new GuestBox();
    }

    @After
    public void tearDown() {
        saved.restore();
    }

    private UploadRqCodeActivity open() throws Exception {
        final UploadRqCodeActivity activity = Robolectric.buildActivity(UploadRqCodeActivity.class).setup().get();
        // Either button being visible means the screen has its reply about the existing code;
        // which one shows depends on whether the box holds an image.
        TestSupport.await(() -> activity.findViewById(R.id.upload_qr_up_btn_tv).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.upload_qr_delete_btn_tv).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void pickedImageIsCroppedAndUploaded() throws Exception {
        UploadRqCodeActivity activity = open();
        // With no image on the box, the screen toasts that no code exists and asks for an upload.
        assertEquals("二维码不存在，请上传", ShadowToast.getTextOfLatestToast());

        // a gallery app to pick from
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        // Gives the ACTION_GET_CONTENT intent an app to resolve to in Robolectric's package
        // manager.
        Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(pick, gallery);

        activity.findViewById(R.id.upload_qr_up_btn_tv).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent picked = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picked.getAction());
        // Returns a content URI as the picked image; the screen then starts the crop activity read
        // below.
        shadow.receiveResult(picked, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/images/7")));

        // the crop screen writes the 430x430 JPEG where it was asked to
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The directory may not exist on the test file system, so it is created before writing.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            stream.write(JPEG);
        }
        // The upload succeeds with an empty result Intent, so the screen takes the image from the
        // file at the output path.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

        TestSupport.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Servers.box) {
            assertArrayEquals(JPEG, Servers.box.qrImage);
            // A new upload is given DEFAULT_GROUP_NAME as its name.
            assertEquals(UploadRqCodeActivity.DEFAULT_GROUP_NAME, Servers.box.qrName);
        }

        // renamed on the same screen
        ((EditText) activity.findViewById(R.id.upload_qrcode_title_et)).setText("周末追剧群");
        activity.findViewById(R.id.upload_qr_save_title_tv).performClick();
        TestSupport.await(() -> "修改主题成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Servers.box) {
            assertEquals("周末追剧群", Servers.box.qrName);
        }
    }

    @Test
    public void shownCodeIsRenamedThenDeleted() throws Exception {
        // Seeds an existing code before opening, so the screen shows the stored name and the
        // delete button.
        synchronized (Servers.box) {
            Servers.box.qrName = "追剧群";
            Servers.box.qrImage = JPEG;
        }
        UploadRqCodeActivity activity = open();
        EditText title = (EditText) activity.findViewById(R.id.upload_qrcode_title_et);
        assertEquals("追剧群", title.getText().toString());

        title.setText("周末追剧群");
        View save = activity.findViewById(R.id.upload_qr_save_title_tv);
        // Editing the title makes the save button visible.
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        TestSupport.await(() -> "修改主题成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Servers.box) {
            assertEquals("周末追剧群", Servers.box.qrName);
        }

        activity.findViewById(R.id.upload_qr_delete_btn_tv).performClick();
        TestSupport.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Servers.box) {
            // Deleting sets the image on the box to null and brings the upload button back.
            assertNull(Servers.box.qrImage);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.upload_qr_up_btn_tv).getVisibility());
    }
}
