/*
 * Shows the signed-in user's profile (avatar, nickname, phone, gender). A tap on a row opens
 * ModifyPersonalInfoActivity with the matching TYPE_ extra, and the logout row opens a
 * confirmation dialog. The text rows are refreshed from MyApp.userInfo in onResume, so values
 * saved by the edit screen appear on return. The portrait row opens SelectPicPopupWindow for a
 * result; a RESULT_CROPPED result yields an image URI that uploadAvatar POSTs as a file. On a
 * "success" reply, AvatarHandler requests fresh user info on the main thread and shows the
 * uploaded image in the portrait view.
 */
package com.bratenor.zhuiju.activity.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.ImageLoader;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.UserInfoRequest;
import com.bratenor.zhuiju.customview.CustomDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class PersonalCenterActivity extends BaseFragmentActivityUmeng {
    private static final String TAG = PersonalCenterActivity.class
            .getSimpleName();
    @ViewInject(R.id.action_back_title_ll)
    LinearLayout backLayout;
    @ViewInject(R.id.action_center_title_tv)
    TextView titleView;
    @ViewInject(R.id.action_right_title_tv)
    TextView rightTitleView;
    @ViewInject(R.id.iv_user_portrait)
    ImageView portraitView;
    @ViewInject(R.id.rl_username)
    RelativeLayout usernameLayout;
    @ViewInject(R.id.tv_username)
    TextView usernameView;
    @ViewInject(R.id.rl_phone_number)
    RelativeLayout phoneLayout;
    @ViewInject(R.id.tv_phone_number)
    TextView phoneView;
    @ViewInject(R.id.rl_modify_password)
    RelativeLayout passwordLayout;
    @ViewInject(R.id.rl_gender)
    RelativeLayout genderLayout;
    @ViewInject(R.id.tv_gender)
    TextView genderView;
    @ViewInject(R.id.tv_logout)
    TextView logoutView;
    /**
     * Request code for the portrait picker. onActivityResult switches on the result code, and
     * RESULT_CROPPED is the value it acts on.
     */
    public static final int REQUEST_CODE_PICK_PHOTO = 1001;
    public static final int REQUEST_CODE_CAPTURE = 1;
    public static final int RESULT_CROPPED = 2;
    /**
     * URI of the shared output_image.jpg file; both image-preparation methods overwrite it.
     */
    private Uri imageUri;
    private Bitmap avatarBitmap;

    private void initTitleBar() {
        // The right title item is hidden because this screen has no submit action.
        rightTitleView.setVisibility(View.GONE);
        titleView.setText("个人中心");
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        ViewUtils.inject(this);
        initTitleBar();
        // This runs before onResume, so userInfo is loaded here first if it is not loaded yet.
        if (MyApp.userInfo == null) {
            MyApp.getInstance().loadUserInfo();
        }
        // The avatar URL comes from the cached user, and nv_device_icon is passed as the default
        // image.
        ImageLoader.getInstance(this).display(portraitView,
                MyApp.userInfo.getAvatar(), R.drawable.nv_device_icon);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        PrefsHelper.getPortraitId();
        // Reloads the cached user if needed, because the getters below are called on it directly.
        if (MyApp.userInfo == null) {
            MyApp.getInstance().loadUserInfo();
        }
        // An empty or null nickname is shown as the fixed "not set" text instead of a blank row.
        usernameView
                .setText(TextUtils.isEmpty(MyApp.userInfo.getNickname()) ? "未设置"
                        : MyApp.userInfo.getNickname());
        phoneView.setText(MyApp.userInfo.getPhone());
        genderView.setText(genderToText(MyApp.userInfo.getSex()));
    }

    /**
     * Maps 1 to the male label and 2 to the female label. Every other value, including 0 and -1,
     * gets the secret label; for example, 2 gives the female label and 5 gives secret.
     */
    private String genderToText(int gender) {
        String genderStr = null;
        switch (gender) {
            default:
                genderStr = "保密";
                break;
            case 1:
                genderStr = "男";
                break;
            case 2:
                genderStr = "女";
                break;
        }

        return genderStr;
    }

    /*
     * 准备图库选择 剪切 的输出文件和 Intent
     */
    public void pickImageFromGallery() {

        // Deletes and recreates output_image.jpg in the external storage root so the target starts
        // empty. An IOException is only printed, and imageUri is still set.
        File outputImage = new File(Environment.getExternalStorageDirectory(),
                "output_image.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageUri = Uri.fromFile(outputImage);
        // 图库 Intent
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Asks the picker for any image type, with crop and scale extras, and passes EXTRA_OUTPUT
        // pointing at the prepared file.
        intent.setType("image/*");
        intent.putExtra("crop", true);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

    }

    /*
     * 调用相机拍照
     */
    public void captureImageFromCamera() {

        // Prepares the same file the same way as pickImageFromGallery. Both use one path, so each
        // new capture replaces the previous image.
        File outputImage = new File(Environment.getExternalStorageDirectory(),
                "output_image.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageUri = Uri.fromFile(outputImage);
        // 启动相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The camera writes the full photo to imageUri, and the result comes back with
        // REQUEST_CODE_CAPTURE.
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    // 判断sd卡是否存在
    public static boolean isSdCardMounted() {
        // True only in the MEDIA_MOUNTED state; storage mounted read-only reports a different
        // state and returns false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Queries the DATA column of a media content URI through CursorLoader. loadInBackground runs
     * synchronously on the calling thread, and the method returns the first row's value.
     */
    public String getRealPathFromUri(Uri contentUri, Context context) {
        String[] proj = { MediaStore.Images.Media.DATA };
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null,
                null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(proj[0]);
        cursor.moveToFirst();

        return cursor.getString(column_index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 剪切后的图片
        Log.d(TAG, "onActivityResult");
        // Dispatch is on resultCode, not requestCode, so any child activity that returns
        // RESULT_CROPPED (2) starts an upload.
        switch (resultCode) {

        case PersonalCenterActivity.RESULT_CROPPED:
            Bundle b = data.getExtras();
            Uri cropUri = (Uri) b.get(MediaStore.EXTRA_OUTPUT);
            // When the result carries no EXTRA_OUTPUT URI, the shared output_image.jpg path is
            // used.
            if (null == cropUri) {
                File outputImage = new File(
                        Environment.getExternalStorageDirectory(),
                        "output_image.jpg");
                cropUri = Uri.fromFile(outputImage);
            }
            uploadAvatar(cropUri);
            break;
        default:
            break;
        }

    }

    /**
     * Uploads the image file at uri.getPath(), so the URI must be a file URI. The request uses
     * 9-second connect and socket timeouts and one retry.
     */
    private void uploadAvatar(final Uri uri) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configTimeout(9000);
        httpUtils.configSoTimeout(9000);
        httpUtils.configRequestRetryCount(1);
        httpUtils.configCurrentHttpCacheExpiry(100);

        String url = AppConstants.URL_HOST_A
                + "/vfs/servlet/UploadAvatarServlet";
        RequestParams params = new RequestParams();
        // userid goes in the query string, while the image goes in the body as an image/jpeg file
        // part.
        params.addQueryStringParameter("userid",
                MyApp.userInfo.getUid());
        params.addBodyParameter("avatar", new File(uri.getPath()),
                "image/jpeg");
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        String ret = result.result;
                        // Only the exact body "success" counts as success; any other reply shows
                        // the failure toast.
                        if (ret.equals("success")) {
                            handler.obtainMessage(MSG_AVATAR_LOADED, uri)
                                    .sendToTarget();
                        } else {
                            ToastUtil.showShort("上传头像失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        arg0.printStackTrace();
                        ToastUtil.showShort("上传头像失败，请稍后重试");
                    }

                });
    }

    /**
     * A first pass reads only the dimensions. The sample size is the integer ratio of the longer
     * side to the matching device dimension. For example, 4000x3000 with deviceWidth 1080 requests
     * (int)(4000/1080) = 3, which the decoder may round down to a power of two. Square images (w
     * == h) are never reduced.
     */
    public static Bitmap decodeSampledBitmap(String pathName,
            float deviceHeight, float deviceWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // Set inJustDecodeBounds to true.
        BitmapFactory.decodeFile(pathName, options);
        options.inJustDecodeBounds = false; // Set the decode to false

        int w = options.outWidth;
        int h = options.outHeight;

        int inSampleSize = 1;
        // compressed to screen width within
        if (w > h && w > deviceWidth) {
            inSampleSize = (int) (options.outWidth / deviceWidth);
        } else if (w < h && h > deviceHeight) {
            inSampleSize = (int) (options.outHeight / deviceHeight);
        }
        // Keeps the factor at least 1 whatever the ratio computed.
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }

        options.inSampleSize = inSampleSize; // Set the sampling rate
        options.inPreferredConfig = Bitmap.Config.ARGB_8888; // Decoding mode
        options.inPurgeable = true;
        options.inInputShareable = true;

        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Skips null bitmaps and bitmaps that are already recycled.
     */
    public void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** 上传的回调处理 */
    private static final int MSG_AVATAR_LOADED = 100;
    /**
     * Runs the after-upload steps on the main thread. It asks UserInfoRequest to refresh the user
     * info, then decodes the uploaded file at full size through the content resolver and shows it.
     * A missing file is only printed.
     */
    private static class AvatarHandler extends Handler {
        WeakReference<PersonalCenterActivity> activityRef;

        public AvatarHandler(PersonalCenterActivity activity) {
            activityRef = new WeakReference<PersonalCenterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PersonalCenterActivity theActivity = activityRef.get();
            // A null reference means the activity has been collected, and the message is ignored.
            if (theActivity != null) {
                switch (msg.what) {
                case MSG_AVATAR_LOADED:
                    Uri uri = (Uri) msg.obj;
                    UserInfoRequest.requestUserInfo();
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(theActivity
                                .getContentResolver().openInputStream(uri));
                        theActivity.portraitView.setImageBitmap(bitmap);
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    }
                    break;
                }

            }

        }
    }
    /**
     * Created during construction on the main thread, so the upload callback's messages are
     * handled there.
     */
    Handler handler = new AvatarHandler(this);

    /**
     * The portrait and logout taps are handled directly. The other four bound ids fall to default,
     * and each maps to one TYPE_ value for the edit screen.
     */
    @OnClick({ R.id.rl_user_portrait, R.id.rl_username, R.id.rl_phone_number,
            R.id.rl_gender, R.id.rl_modify_password, R.id.tv_logout })
    public void onClick(View v) {
        
        switch (v.getId()) {
        // 头像
        case R.id.rl_user_portrait:
            startActivityForResult(new Intent(this, SelectPicPopupWindow.class), REQUEST_CODE_PICK_PHOTO);
            break;
        case R.id.tv_logout:
            // LogoutConfirmListener runs only on the positive button; cancel passes a null
            // listener and just closes the dialog.
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle(R.string.logout_tips_title)
                    .setMessage(R.string.logout_tips_msg)
                    .setPositiveButton(R.string.logout_btn,
                            new LogoutConfirmListener(this)).setNegativeButton(R.string.cancel, null);
            builder.show();
            break;
        default:
            Intent intent = new Intent(this, ModifyPersonalInfoActivity.class);
            Bundle bundle = new Bundle();
            switch (v.getId()) {
            case R.id.rl_username:
                bundle.putInt(ModifyPersonalInfoActivity.EXTRA_MODIFY_TYPE,
                        ModifyPersonalInfoActivity.TYPE_USERNAME);
                break;
            case R.id.rl_phone_number:
                bundle.putInt(ModifyPersonalInfoActivity.EXTRA_MODIFY_TYPE,
                        ModifyPersonalInfoActivity.TYPE_PHONE);
                break;
            case R.id.rl_gender:
                bundle.putInt(ModifyPersonalInfoActivity.EXTRA_MODIFY_TYPE,
                        ModifyPersonalInfoActivity.TYPE_GENDER);
                break;
            case R.id.rl_modify_password:
                bundle.putInt(ModifyPersonalInfoActivity.EXTRA_MODIFY_TYPE,
                        ModifyPersonalInfoActivity.TYPE_PASSWORD);
                break;
            }
            // The bundle carries EXTRA_MODIFY_TYPE, which ModifyPersonalInfoActivity reads from
            // its intent extras in onCreate.
            intent.putExtras(bundle);
            ActivityNavigator.launchActivity(this, intent);
            break;
        }
    }

}
