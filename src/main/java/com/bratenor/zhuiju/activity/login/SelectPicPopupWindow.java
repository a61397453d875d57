/*
 * Runs as a small activity with three buttons. Taking a photo writes the image into imageUri,
 * while picking from the gallery returns the chosen image's Uri in data; either result is passed
 * to crop, which writes its output back to imageUri. When the crop returns OK, the activity hands
 * imageUri to its caller under RESULT_CROPPED and finishes. Any result other than RESULT_OK is
 * ignored, and the window stays open.
 */
package com.bratenor.zhuiju.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.bratenor.zhuiju.R;

import java.io.File;

/**
 * 选择头像的弹出窗口：拍照或从相册选择，剪切后以 RESULT_CROPPED 把图片交回 PersonalCenterActivity。
 * Taking a photo and cropping both write the same output_image.jpg that PersonalCenterActivity
 * falls back to.
 */
public class SelectPicPopupWindow extends Activity implements OnClickListener {
    /**
     * These request codes let onActivityResult tell which child activity has returned; they only
     * need to differ from each other.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_PHOTO = 2;
    private static final int REQUEST_CROP = 3;
    /**
     * Built once in onCreate and reused as the camera output, the crop output and the extra
     * returned to the caller.
     */
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_dialog_pic_photo);
        // Taps on the outer layout go to PopupOutsideClickListener rather than to this activity's
        // onClick.
        findViewById(R.id.pop_layout).setOnClickListener(new PopupOutsideClickListener(this));
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "output_image.jpg"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_take_photo:
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(capture, REQUEST_TAKE_PHOTO);
            break;
        case R.id.btn_pick_photo:
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            pick.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(pick, REQUEST_PICK_PHOTO);
            break;
        case R.id.btn_cancel:
            finish();
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, picker or crop returns here and leaves the window open for another
        // choice.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        case REQUEST_TAKE_PHOTO:
            crop(imageUri);
            break;
        case REQUEST_PICK_PHOTO:
            // For a gallery pick, the source image is the Uri in data, not imageUri; the crop
            // still writes to imageUri.
            crop(data.getData());
            break;
        case REQUEST_CROP:
            setResult(PersonalCenterActivity.RESULT_CROPPED, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, imageUri));
            finish();
            break;
        }
    }

    /** 剪切成 430×430，与二维码上传的剪切相同。 */
    private void crop(Uri source) {
        com.android.camera.k cropBuilder = new com.android.camera.k(430, 430, imageUri);
        cropBuilder.b(0xff03a9f4);
        cropBuilder.a(source);
        // REQUEST_CROP sends the cropped result to the third case of onActivityResult.
        startActivityForResult(cropBuilder.a(this), REQUEST_CROP);
    }
}
