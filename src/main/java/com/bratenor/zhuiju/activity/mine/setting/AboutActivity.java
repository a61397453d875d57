/*
 * Runs the About screen. It shows the installed version name, asks the router at
 * MyApp.routerBaseUrl for the box serial number and WAN status, and reports results for
 * app-upgrade checks. Background HTTP callbacks hand results back as Messages: infoHandler fills
 * the serial and MAC fields, and upgradeHandler drives the upgrade chain. The chain runs in a
 * fixed order. A MSG_FIRMWARE_INFO message stores the firmware in MyApp and calls checkAppUpdate.
 * VersionCallBack then posts MSG_APP_INFO or MSG_LATEST_VERSION, and MSG_APP_INFO compares
 * versions and may open the upgrade dialog.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.global.AppUtils;
import com.bratenor.zhuiju.activity.mine.upgrade.AppUpgradeChecker;
import com.bratenor.zhuiju.activity.mine.upgrade.bean.AppUpgradeBean;
import com.bratenor.zhuiju.bean.AppInfoEntity;
import com.bratenor.zhuiju.bean.FirmwareBean;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.customview.CustomDialog;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class AboutActivity extends BaseFragmentActivityUmeng implements AppUpgradeChecker.UpgradeListener {

	/** 消息编码 */
	private static final int MSG_SN_ERROR = 1;
	private static final int MSG_SN_OK = 2;
	private static final int MSG_MAC_ERROR = 3;
	private static final int MSG_MAC_OK = 4;

	/**
	 * Path appended to MyApp.routerBaseUrl by requestDevInfo to fetch firmware details.
	 */
	public static final String DEVINFO_PATH = "/index.php/config/sys/sys_get_devinfo";
	public static final int MSG_FIRMWARE_INFO = 5;
	/**
	 * Codes 5 and 6 are handled by upgradeHandler. Codes -5 and -6 both just close the loading
	 * dialog and show the up-to-date toast.
	 */
	public static final int MSG_LATEST_VERSION_B = -5;
	public static final int MSG_APP_INFO = 6;
	public static final int MSG_LATEST_VERSION = -6;
	/**
	 * Return codes of compareVersion. VERSION_INVALID means the first version has a lower major or
	 * minor part, and VERSION_OLDER means only its patch part is lower. VERSION_NEWER and
	 * VERSION_NEWER_PATCH are the same cases with the first version higher.
	 */
	public static final int VERSION_INVALID = -2;
	public static final int VERSION_OLDER = -1;
	public static final int VERSION_EQUAL = 0;
	public static final int VERSION_NEWER_PATCH = 1;
	public static final int VERSION_NEWER = 2;

	static final String TAG = AboutActivity.class.getSimpleName();

	public static final String APP_VERSION_URL;
	static {
		// Built once in the static initializer from AppConstants.URL_HOST_A.
		APP_VERSION_URL = AppConstants.URL_HOST_A + "/vfs/servlet/GetLastAppVersion";
	}

	/**
	 * actionbar元素
	 */
	@ViewInject(R.id.action_back_title_ll)
	private LinearLayout backTitleLayout;
	@ViewInject(R.id.action_btn1_ll)
	private LinearLayout btn1Layout;
	@ViewInject(R.id.action_btn2_ll)
	private LinearLayout btn2Layout;
	@ViewInject(R.id.action_title_tv)
	private TextView titleText;
	@ViewInject(R.id.action_back_iv)
	private ImageView backImage;
	@ViewInject(R.id.action_text_tv)
	private TextView actionText;
	@ViewInject(R.id.action_btn1_iv)
	private ImageView btn1Image;
	@ViewInject(R.id.action_btn2_iv)
	private ImageView btn2Icon;

	@ViewInject(R.id.bind_mac_ll)
	private LinearLayout bindMacLayout;

	@ViewInject(R.id.device_sn)
	private EditText deviceSnEdit;

	@ViewInject(R.id.device_mac)
	private EditText deviceMacEdit;

	/**
	 * Download target for the new APK, reset each time showUpgradeDialog builds a dialog.
	 */
	File apkFile;

	/**
	 * Created in initViews. The upgrade callbacks and handler branches call dismissLoading on it,
	 * so they need onCreate to have run first.
	 */
	LoadingDialog loadingDialog;

	@ViewInject(R.id.rl_serve_privacy)
	RelativeLayout servePrivacyLayout;
	@ViewInject(R.id.rl_help)
	RelativeLayout helpLayout;
	@ViewInject(R.id.rl_opinion)
	RelativeLayout opinionLayout;

	@ViewInject(R.id.bt_check_update)
	Button checkUpdateButton;

	@ViewInject(R.id.ll_update_progress)
	LinearLayout updateProgressLayout;
	@ViewInject(R.id.loadingIv)
	ImageView loadingImage;
	private AnimationDrawable loadingAnimation;
	boolean upgradeChecked = false;

	final Handler infoHandler = new InfoHandler(AboutActivity.this);
	/**
	 * Static nested class holding the activity through a WeakReference, so a message that arrives
	 * after the activity is gone is dropped instead of touching dead views.
	 */
	private static class InfoHandler extends Handler {
		WeakReference<AboutActivity> aPhoneActivity;

		public InfoHandler(AboutActivity activity) {
			aPhoneActivity = new WeakReference<AboutActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final AboutActivity activity = aPhoneActivity.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case MSG_SN_ERROR:
				activity.deviceSnEdit.setText(activity.getResources().getString(R.string.about_get_sn_error));
				break;
			case MSG_SN_OK:
				String strSN = (String) msg.obj;
				// The serial is shown with a "bd#" prefix, e.g. "bd#" followed by the value in
				// msg.obj.
				activity.deviceSnEdit.setText("bd#" + strSN);
				break;
			case MSG_MAC_ERROR:
				activity.deviceMacEdit.setText(activity.getResources().getString(
					R.string.about_get_mac_addr_error));
				break;
			case MSG_MAC_OK:
				String strMac = (String) msg.obj;
				activity.deviceMacEdit.setText(strMac);
				break;
			default:
				break;
			}
		}
	}

	Handler upgradeHandler = new UpgradeHandler();
	/**
	 * Inner class, so it calls activity members such as checkAppUpdate and loadingDialog directly.
	 */
	private class UpgradeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Log.d(TAG, "msg.what:" + msg.what);
			switch (msg.what) {
			case MSG_FIRMWARE_INFO:
				FirmwareBean fbw = (FirmwareBean) msg.obj;
				// buildUpgradeResult later reads this stored firmware's version name, so this must
				// happen before checkAppUpdate starts the app query.
				MyApp.getInstance().setFirmware(fbw);

				checkAppUpdate();
				break;
			case MSG_APP_INFO: {
				AppInfoEntity appInfo = (AppInfoEntity) msg.obj;
				try {
					// Records for other packages are ignored. A null package name throws inside
					// the try and is ignored the same way.
					if (!appInfo.getPkgString().equals(getPackageName())) { // 只处理当前app
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}

				// 比较app版本信息
				String app_local_version_name = CommonUtil.getVersionName(AppUtils.getContext());
				String app_remote_version_name = appInfo.getVersionName();
				// Compares the installed version name against the remote record's version name.
				AppUpgradeBean upgradeResult = buildUpgradeResult(app_local_version_name, app_remote_version_name);

				loadingDialog.dismissLoading();
				showUpgradeDialog(appInfo, upgradeResult);
				break;
			}
			// Both "latest" codes lead to the same outcome: the loading dialog closes and an
			// up-to-date toast is shown.
			case MSG_LATEST_VERSION_B: {
				loadingDialog.dismissLoading();
				ToastUtil.showShort("恭喜你，当前版本已为最新");
				break;
			}
			case MSG_LATEST_VERSION: {
				loadingDialog.dismissLoading();
				ToastUtil.showShort("恭喜你，当前版本已为最新");
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	public void onUpToDate() {
		loadingDialog.dismissLoading();
		ToastUtil.showShort("恭喜你，当前版本已为最新");
	}

	@Override
	public void onNewVersion(AppInfoEntity apkInfo) {
		loadingDialog.dismissLoading();
		checkUpdateButton.setText("发现新版本" + apkInfo.getVersionName());
		checkUpdateButton.setTextColor(getResources().getColor(R.color.discovery_lightred));
	}

	@Override
	public void onError() {
		loadingDialog.dismissLoading();
		ToastUtil.showShort("获取盒子版本信息失败，请检查网络连接");
	}
	
	@Override
	public void onFinished() {
		loadingDialog.dismissLoading();
		ToastUtil.showShort("获取App版本信息失败，请检查网络连接");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_about);
		// View injection must come before initActionBar and initViews, because both use the
		// injected fields.
		ViewUtils.inject(AboutActivity.this);
        initActionBar();
        initViews();
	}

	private void initViews() {
		// Must exist before any upgrade message or listener callback dismisses it.
		loadingDialog = new LoadingDialog(AboutActivity.this, true);
		helpLayout.setOnClickListener(new HelpClickListener(AboutActivity.this));
		servePrivacyLayout.setOnClickListener(new ServicesClickListener(AboutActivity.this));
		opinionLayout.setOnClickListener(new FeedBackClickListener(AboutActivity.this));
		checkUpdateButton.setOnClickListener(new CheckUpdateClickListener(AboutActivity.this));
		updateProgressLayout.setOnClickListener(new NoOpClickListener(AboutActivity.this));

		TextView versionNameTV = (TextView) this.findViewById(R.id.about_versions);
		try {
			// If the lookup fails, the TextView keeps its layout text.
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionNameTV.setText("V" + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

        // Both router requests are fired at once without waiting. Their callbacks receive this
        // activity.
        requestSnInfo();
        requestWanStatus();
	}

	/**
	 * 请求盒子SN信息
	 */
	private void requestSnInfo() {
		// 请求设备基本信息
		HttpUtils httpUtils = new HttpUtils();
		// 3-second connect and socket timeouts and one retry. The HTTP cache size is 0 and cached
		// responses expire after 100 ms.
		httpUtils.configTimeout(1000 * 3);
		httpUtils.configSoTimeout(1000 * 3);
		httpUtils.configHttpCacheSize(0);
		httpUtils.configRequestRetryCount(1);
		httpUtils.configCurrentHttpCacheExpiry(100L);

		RequestParams rp = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), rp);
		String url = MyApp.routerBaseUrl + "/index.php/config/sys/sys_get_sn";

		httpUtils.send(HttpRequest.HttpMethod.GET, url, rp, new SnRequestCallback(AboutActivity.this));
	}

	/**
	 * 获取盒子上网状态
	 */
	private void requestWanStatus() {
		HttpUtils httpUtils = new HttpUtils();
		// Same timeouts and retry count as the serial request, but no cache settings.
		httpUtils.configTimeout(1000 * 3);
		httpUtils.configSoTimeout(1000 * 3);
		httpUtils.configRequestRetryCount(1);

		RequestParams rp = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), rp);

		String requestUrl = MyApp.routerBaseUrl + "/index.php/config/wan/get_sta_status";

		httpUtils.send(HttpRequest.HttpMethod.GET, requestUrl, rp, new RelayStatusCallback(AboutActivity.this));
	}

	/**
	 * Static and handler-driven: the FirmwareInfoCallback gets the caller's handler, not an
	 * activity. HttpUtils runs with its default settings here.
	 */
	public static void requestDevInfo(Handler handler) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams rp = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), rp);

		String url = MyApp.routerBaseUrl + DEVINFO_PATH;
		System.out.println("请求os数据信息");
		httpUtils.send(HttpRequest.HttpMethod.GET, url, rp, new FirmwareInfoCallback(handler));
	}

	/**
	 * 检测app版本信息
	 */
	private void checkAppUpdate() {
		HttpUtils httpUtils = new HttpUtils();

		RequestParams params = new RequestParams();
		// The query names this app's package and passes type "1".
		params.addQueryStringParameter("package_name", MyApp.getInstance().getPackageName());
		params.addQueryStringParameter("type", "1");

		String url = AppUpgradeChecker.APP_INFO_URL;

		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new VersionCallBack(AboutActivity.this));
	}

	/**
	 * 显示app更新对话框
	 * 
	 * @param appInfo
	 * @param appUpgradeResult
	 */
	private void showUpgradeDialog(final AppInfoEntity appInfo, AppUpgradeBean appUpgradeResult) {
		System.out.println("检测新版本===");
		
		// Only the upgrade flag is checked here. With no upgrade, the method shows a toast and
		// returns, leaving the button text unchanged.
		if(appUpgradeResult.getUpgrade() == false){
			ToastUtil.showShort("恭喜你，当前版本已为最新");
			return;
		}else{
			checkUpdateButton.setText("发现新版本" + appInfo.getVersionName());
			checkUpdateButton.setTextColor(getResources().getColor(R.color.discovery_lightred));
		}
		Log.d(TAG, "show app upgrade:\n" + appInfo.toString());
		
		final CustomDialog.Builder builder = new CustomDialog.Builder(
			AboutActivity.this);

		// The file name is the package name plus ".apk", inside AppConstants.DIR_WXB_DOWNLOAD.
		apkFile = new File(AppConstants.DIR_WXB_DOWNLOAD + getPackageName() + ".apk");

		String msg = appInfo.getInfo();
		View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.dialog_upgrade_app,
			null);
		TextView version_tv = (TextView) view.findViewById(R.id.upgrade_title_version);
		TextView version_info_tv = (TextView) view.findViewById(R.id.upgrade_info);
		final ProgressBar downloadBar = (ProgressBar) view.findViewById(R.id.upgrade_download_pb);

		// Appends the version name to the title text that comes from the layout.
		version_tv.setText(version_tv.getText() + appInfo.getVersionName());
		version_info_tv.setText(msg);
		// One listener instance is set on both buttons. It also receives the builder and the
		// progress bar.
		ApkDownloadClickListener dialogListener = new ApkDownloadClickListener(AboutActivity.this, appInfo,
			builder, downloadBar);
		builder.setTitle("发现新版本");
		builder.setContentView(view);

		builder.setPositiveButton("现在升级", dialogListener);
		builder.setNegativeButton("以后再说", dialogListener);
		CustomDialog upgradeDialog = builder.create();
		// With both flags off, back presses and outside touches do not close the dialog.
		upgradeDialog.setCancelable(false);
		upgradeDialog.setCanceledOnTouchOutside(false);

		if (AboutActivity.this != null) {
			upgradeDialog.show();
		}
	}

	/**
	 * 对比并分析app更新入口数据
	 * 
	 * @param app_local_version_name
	 * @param app_remote_version_name
	 * @return
	 */
	private AppUpgradeBean buildUpgradeResult(String app_local_version_name,
		String app_remote_version_name) {
		// Upgrade is true when the installed version is lower in any part. Force is true only when
		// the installed version's major or minor part is below the firmware's cur_version_name.
		AppUpgradeBean appUpgradeResult = new AppUpgradeBean();
		System.out.println("app_local_version_name：" + app_local_version_name
			+ ",app_remote_version_name+" + app_remote_version_name);

		// A:比较当前app版本信息
		int appVersionCompareResult = compareVersion(app_local_version_name,
			app_remote_version_name);

		// B:比较盒子版本信息
		int boxVersionCompareResult = compareVersion(app_local_version_name, MyApp.getInstance()
			.getFirmware()
			.getCur_version_name());

		// Any negative result (VERSION_OLDER or VERSION_INVALID) sets upgrade. For example, local
		// 1.2.3 against remote 1.2.5 gives -1, so upgrade is true. Against remote 1.2.0 it gives
		// 1, so upgrade is false.
		if (appVersionCompareResult < 0) {
			// 需要升级
			appUpgradeResult.setUpgrade(true);
		} else {
			appUpgradeResult.setUpgrade(false);
		}

		// For example, app 1.2.0 against firmware 1.3.0 gives VERSION_INVALID, so force is true.
		// Against firmware 1.2.4 it gives VERSION_OLDER, so force is false.
		if (boxVersionCompareResult == AboutActivity.VERSION_INVALID) {
			appUpgradeResult.setForce(true);
		} else {
			appUpgradeResult.setForce(false);
		}
		return appUpgradeResult;
	}

	/**
	 * 版本号比较
	 * 
	 * @param strA
	 * @param strB
	 * @return
	 */
	public static int compareVersion(String strA, String strB) {
		int verCode = VERSION_INVALID;

		try {
			Log.d(TAG, "strA=" + strA);
			Log.d(TAG, "strB=" + strB);

			// Missing parts stay 0, so "2.1" compares as 2.1.0. A fourth part overflows the array,
			// and the exception below then returns VERSION_EQUAL.
			final int na[] = new int[3]; // 只支持x.y.z格式，数组长度固定为3
			final int nb[] = new int[3];

			String[] sna = strA.split("\\.");
			for (int i = 0; i < sna.length; i++) {
				na[i] = Integer.valueOf(sna[i]);
			}

			String[] snb = strB.split("\\.");
			for (int i = 0; i < snb.length; i++) {
				nb[i] = Integer.valueOf(snb[i]);
			}

			// Trace for "1.2.3" against "1.3.0": the majors are equal, then 2 < 3 in the minor
			// part, so the result is VERSION_INVALID.
			if (na[0] < nb[0]) {
				verCode = VERSION_INVALID;
			} else if (na[0] > nb[0]) {
				verCode = VERSION_NEWER;
			} else {
				if (na[1] < nb[1]) {
					verCode = VERSION_INVALID;
				} else if (na[1] > nb[1]) {
					verCode = VERSION_NEWER;
				} else {
					if (na[2] < nb[2]) {
						verCode = VERSION_OLDER;
					} else if (na[2] > nb[2]) {
						verCode = VERSION_NEWER_PATCH;
					} else {
						verCode = VERSION_EQUAL;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a non-numeric part like "1.a.0", reports equal versions.
			// buildUpgradeResult reads that as no upgrade and no force.
			verCode = VERSION_EQUAL;
		}
		return verCode;
	}

	/**
	 * 通过反射设置对话框的mShowing标志
	 * 
	 * @param dialog
	 * @param isShow
	 */
	void setDialogShowing(DialogInterface dialog, boolean isShow) {
		try {
			System.out.println("反射方式禁止关闭对话框");
			// 通过反射获取对话框父类的mShowing字段
			Field field = dialog.getClass().getSuperclass()
				.getDeclaredField("mShowing");
			field.setAccessible(true);
			// mShowing为true时对话框不会关闭
			field.set(dialog, isShow);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

    private void initActionBar() {
        // Both extra action-bar buttons are hidden, leaving only the back area and the title.
        btn1Layout.setVisibility(View.GONE);
        btn2Layout.setVisibility(View.GONE);
        titleText.setText("关于我们");
        backTitleLayout.setOnClickListener(new BackTitleClickListener(
                AboutActivity.this));
    }

}
