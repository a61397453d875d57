/*
 * Manages a group QR-code image kept on the server at MyApp.routerBaseUrl. On open it sends option
 * "get" to the edit endpoint. Delete sends "del" to the same endpoint, and UploadRqRequestCallback
 * is told which option it is answering. Uploading runs through onActivityResult in two steps: an
 * image is picked with ACTION_GET_CONTENT, then a second activity writes the result to QR_DIR +
 * qr.jpg. The result becomes a QrInfoBean named from the title field, which is shown locally, kept
 * as qrInfo and posted as a multipart upload. Renaming posts only the name to the put endpoint.
 * showQrInfo toggles between the "has code" and "no code" layouts.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.bean.QrInfoBean;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.FileUtils;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.io.File;
import java.util.List;

/**
 * name : UploadRqCodeActivity.java
 */
public class UploadRqCodeActivity extends BaseFragmentActivityUmeng implements OnClickListener {

	// == api ==
	public static final String PUT_QR_CODE_PATH = "/index.php/app/guest/put_QR_code";
	public static final String EDIT_QR_CODE_PATH = "/index.php/app/guest/edit_QR_code";
	/**
	 * Sent as the "option" query parameter of the edit endpoint.
	 */
	public static final String OPTION_GET = "get";
	public static final String OPTION_DELETE = "del";
	public static final String MSG_QR_NOT_EXIST = "QR code not exist";

	// == request ==
	public static final int REQUEST_PICK_IMAGE = 100;
	public static final int REQUEST_CROP = 102;

	public static final String KEY_PATH = "path";
	public static final String QR_FILE_NAME = "qr.jpg";
	public static final String DEFAULT_GROUP_NAME = "蓝鲸影音微信群";
	public static final String TAG = UploadRqCodeActivity.class.getSimpleName();
	/**
	 * It is joined straight onto QR_FILE_NAME, so it must end with a path separator.
	 */
	public static final String QR_DIR = AppConstants.DIR_IMG_CACHE;
	public final static int STATE_IDLE = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_READY = 2;
	public static final int STATE_UPLOADING = 3;
	public static final int STATE_DELETING = 4;

	public static final int STATE_SAVING = 5;
	public static final int STATE_SUCCESS = 6;
	public static final int STATE_FAILED = 7;

	// == action bar ==
	@ViewInject(R.id.action_text_tv) 
	private TextView titleText;

	@ViewInject(R.id.action_btn1_iv)
	private ImageView actionIcon1;
	@ViewInject(R.id.action_btn2_iv)
	private ImageView actionIcon2;

	// == widget ==
	@ViewInject(R.id.upload_qrcode_title_et)
	EditText titleEdit;

	@ViewInject(R.id.upload_qr_save_title_tv)
	private TextView saveButton;
	@ViewInject(R.id.upload_qr_up_btn_tv)
	private TextView uploadButton;
	@ViewInject(R.id.upload_qr_img_iv)
	private ImageView qrImage;
	@ViewInject(R.id.upload_qr_delete_btn_tv)
	private TextView deleteButton;

	LoadingDialog loadingDialog;
	private BitmapUtils bitmapUtils;
	QrInfoBean qrInfo;

	@ViewInject(R.id.action_back_title_ll)
	private LinearLayout backLayout;
	@ViewInject(R.id.action_btn1_ll)
	private LinearLayout actionLayout1;
	@ViewInject(R.id.action_btn2_ll)
	private LinearLayout actionLayout2;
	@ViewInject(R.id.action_title_tv)
	private TextView actionTitle;
	@ViewInject(R.id.action_back_iv)
	private ImageView backIcon;

	Handler handler = new UploadRqHandler(this);

	private void setupTitleBar() {
		actionLayout1.setVisibility(View.GONE);
		actionLayout2.setVisibility(View.GONE);
		actionTitle.setText(getResources().getString(R.string.upload_qrcode));

		backLayout.setOnClickListener(new UploadRqBackListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_upload_qrcode);
		ViewUtils.inject(this);
		setupTitleBar();
		// The dialog and the bitmap loader must exist before fetchQrCode shows the dialog and a
		// result reaches showQrInfo.
		loadingDialog = new LoadingDialog(this, true);
		bitmapUtils = createBitmapUtils(this);
		setupUploadButtons();
		// This runs last, after every view and listener is ready.
		fetchQrCode();
	}

	private void setupUploadButtons() {
		// All three start hidden until showQrInfo picks a layout.
		uploadButton.setVisibility(View.GONE);
		qrImage.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);

		uploadButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_qr_up_btn_tv:
			pickImage();
			break;
		case R.id.upload_qr_delete_btn_tv:
			deleteQrCode();
			break;
		case R.id.upload_qr_save_title_tv:
			updateQrName(titleEdit.getText().toString());
			break;
		default:
			break;
		}
	}

	void showQrInfo(QrInfoBean qrInfoBean) {
		Log.d(TAG, "qrInfoBean:" + qrInfoBean);
		// Only the name decides the layout. A bean with an empty name gets the upload layout even
		// if it has a URL.
		if (qrInfoBean != null && !TextUtils.isEmpty(qrInfoBean.getName()) && !TextUtils.isEmpty(qrInfoBean.getName())) {
			uploadButton.setVisibility(View.GONE);
			qrImage.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
			titleEdit.setText(qrInfoBean.getName());
			// The cached copy for this URL is dropped first, so an image replaced at the same
			// address is loaded again. A freshly cropped image uses its local path as the URL.
			bitmapUtils.clearCache(qrInfoBean.getQrurl());
			bitmapUtils.display(qrImage, qrInfoBean.getQrurl(), buildDisplayConfig(),
					new QrLoadCallback(this));
		} else {
			uploadButton.setVisibility(View.VISIBLE);
			qrImage.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取二维码
	 */
	private void fetchQrCode() {
		loadingDialog.setMessage("获取二维码信息中...");
		loadingDialog.show();
		sendQrOption(OPTION_GET);
	}

	/**
	 * 删除二维码
	 */
	private void deleteQrCode() {
		loadingDialog.setMessage("删除二维码中...");
		loadingDialog.show();
		sendQrOption(OPTION_DELETE);
	}

	/**
	 * 上传二维码
	 * 
	 * @param qrInfoBean
	 */
	private void uploadQrCode(QrInfoBean qrInfoBean) {
		loadingDialog.setMessage("上传二维码中");
		loadingDialog.show();
		uploadQrFile(qrInfoBean);
	}

	/**
	 * 调用图库
	 */
	private void pickImage() {
		Intent intent = new Intent();
		/* 开启Pictures画面Type设定为image */
		intent.setType("image/*");
		/* 使用Intent.ACTION_GET_CONTENT这个Action */
		intent.setAction(Intent.ACTION_GET_CONTENT);

		PackageManager packageManager = this.getPackageManager();
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent,
				PackageManager.GET_INTENT_FILTERS);
		// With no app that can pick images, startActivityForResult would throw
		// ActivityNotFoundException, so the user gets a toast instead.
		if (resolveInfos == null || resolveInfos.size() == 0) {
			ToastUtil.showLong("很抱歉，您的手机不支持获取系统相册");
			return;
		}

		Log.d(TAG, "resolveInfos.size" + resolveInfos.size());
		/* 取得相片后返回本画面 */
		startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or crop falls through to super without doing anything.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PICK_IMAGE:
				// The directory and target file are prepared before their URI is handed on for the
				// second step to write into.
				FileUtils.createDir(QR_DIR);
				File crop = new File(QR_DIR + QR_FILE_NAME);
				FileUtils.prepareFile(crop.getAbsolutePath());
				Uri cropUri = Uri.fromFile(crop);
				com.android.camera.k cropBuilder = new com.android.camera.k(430, 430, cropUri);
				cropBuilder.b(0xff03a9f4);
				cropBuilder.a(data.getData());
				Intent intent = cropBuilder.a(this);
				// The intent built above is started under REQUEST_CROP, whose result is handled in
				// the next case.
				startActivityForResult(intent, REQUEST_CROP);
				break;
			case REQUEST_CROP:
				// With null data the method returns here, before super.onActivityResult.
				if (data != null) {
					String path;
					String mQRname = titleEdit.getText().toString().trim();
					if (TextUtils.isEmpty(mQRname)) {
						// An empty or blank title is replaced by DEFAULT_GROUP_NAME.
						mQRname = DEFAULT_GROUP_NAME;
					}
					// The path is always the same file, so each new image overwrites the last
					// local copy.
					path = QR_DIR + QR_FILE_NAME;
					QrInfoBean qrInfoBean = new QrInfoBean(mQRname, path);
					// The order matters. The image is shown locally first, then recorded as the
					// rename baseline, then uploaded.
					showQrInfo(qrInfoBean);
					setQrInfo(qrInfoBean);
					uploadQrCode(qrInfoBean);
				} else {
					return;
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	final void setQrInfo(QrInfoBean qrInfoBean) {
		qrInfo = qrInfoBean;
		titleEdit.addTextChangedListener(new NameTextWatcher(this));
		// Save stays hidden until the title differs from the name just recorded.
		saveButton.setVisibility(View.GONE);
	}

	final void refreshSaveButton() {
		if (hasNameChanged()) {
			saveButton.setVisibility(View.VISIBLE);
			saveButton.setTextColor(getResources().getColor(R.color.blue_text_color));
		} else {
			saveButton.setVisibility(View.GONE);
			saveButton.setTextColor(getResources().getColor(R.color.actionbar_text_color));
		}
	}

	private boolean hasNameChanged() {
		// Returns false while qrInfo is null, so save stays hidden until setQrInfo has run. The
		// text is trimmed but the stored name is not, so a name "Group" and typed "Group " count
		// as unchanged.
		return qrInfo != null && !titleEdit.getText().toString().trim().equals(qrInfo.getName());
	}

	// == web ==
	public void sendQrOption(final String option) {
		HttpUtils httpUtils = new HttpUtils();
		// Short 5 s connect and read timeouts with one retry, for the small get and delete calls.
		httpUtils.configTimeout(5000);
		httpUtils.configSoTimeout(5000);
		httpUtils.configRequestRetryCount(1);
		// A cached GET response stays valid for only 100 ms, so a "get" after a "del" reaches the
		// server again.
		httpUtils.configCurrentHttpCacheExpiry(100L);

		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		// The common request parameters come first, then the option that selects get or delete.
		params.addQueryStringParameter("option", option);
		String url = MyApp.routerBaseUrl + EDIT_QR_CODE_PATH;
		CommonUtil.logRequest(url, params);
		httpUtils.send(HttpMethod.GET, url, params, new UploadRqRequestCallback(this, option));
	}

	public void uploadQrFile(QrInfoBean qrInfoBean) {
		HttpUtils httpUtils = new HttpUtils();
		// Uploads carry the image file, so they get 30 s timeouts instead of 5 s.
		httpUtils.configTimeout(30 * 1000);
		httpUtils.configSoTimeout(30 * 1000);
		httpUtils.configRequestRetryCount(1);
		httpUtils.configCurrentHttpCacheExpiry(100L);

		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		try {
			params.addBodyParameter("file_name", qrInfoBean.getName());
			// The file at qrurl, here the local cropped path, is sent as part "QRfile" with type
			// image/jpeg.
			params.addBodyParameter("QRfile", new File(qrInfoBean.getQrurl()), "image/jpeg");
		} catch (Exception e) {
			// A failure while adding parameters is only printed, and the request is still sent
			// with whatever parameters were added.
			e.printStackTrace();
		}
		String url = MyApp.routerBaseUrl + PUT_QR_CODE_PATH;
		CommonUtil.logRequest(url, params);
		httpUtils.send(HttpMethod.POST, url, params, new UploadRqCodeCallback(this));
	}

	public void updateQrName(String name) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configTimeout(30 * 1000);
		httpUtils.configSoTimeout(30 * 1000);
		httpUtils.configRequestRetryCount(1);
		httpUtils.configCurrentHttpCacheExpiry(100L);

		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		try {
			// Only the new name is posted, with no file part, to the same put endpoint used for
			// uploads.
			params.addBodyParameter("file_name", name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = MyApp.routerBaseUrl + PUT_QR_CODE_PATH;
		CommonUtil.logRequest(url, params);
		// Results go to UploadRqCodeRetryCallback, not the upload callback.
		httpUtils.send(HttpMethod.POST, url, params, new UploadRqCodeRetryCallback(this));
	}

	// == utils ==

	public BitmapUtils createBitmapUtils(Context context) {
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		// With both caches off, every display loads the image again from its source.
		bitmapUtils.configDiskCacheEnabled(false);
		bitmapUtils.configMemoryCacheEnabled(false);
		return bitmapUtils;
	}

	private BitmapDisplayConfig buildDisplayConfig() {
		BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
		// A failed load shows the clean_icon drawable in place of the image.
		displayConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.clean_icon));
		return displayConfig;
	}

}
