/*
 * Builds the "mine" settings screen as a fragment. Once its activity exists, it injects the views,
 * sets up the title bar and starts two requests: one for system info, and one for storage info
 * whose reply goes to httpHandler. Taps on the setting rows all pass through one onClick, which
 * opens other screens, confirms a factory reset in a dialog, or uploads the log. The log upload
 * and the factory reset are GET requests to the router base URL plus a fixed path, with shared
 * parameters added by DlnaRequestHelper and replies handed to callback objects built with this
 * fragment. The host activity may implement MineFragmentCallbacks; if it does not, callbacks stays
 * null.
 */
package com.bratenor.zhuiju.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragment;
import com.bratenor.zhuiju.activity.global.AppUtils;
import com.bratenor.zhuiju.activity.global.ApiRequester;
import com.bratenor.zhuiju.activity.global.webview.WebViewActivity;
import com.bratenor.zhuiju.activity.initialize.WifiConnectActivity;
import com.bratenor.zhuiju.activity.mine.bean.ItemBean;
import com.bratenor.zhuiju.activity.mine.storage.PlugStorageActivity;
import com.bratenor.zhuiju.activity.mine.wifi.WifiConfigAcitityReBuider;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.UmengUtil;
import com.bratenor.zhuiju.commonutil.WifiFunction;
import com.bratenor.zhuiju.customview.CustomDialog;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;
import com.bratenor.zhuiju.http.StorageInfoRequest;
import com.bratenor.zhuiju.http.StoreInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的"界面
 * */
public class MineFragmentNew extends BaseFragment implements View.OnClickListener{
	/**
	 * Log tag, also used in the message onAttach logs when the host lacks the callback interface.
	 */
	public static final String TAG = MineFragmentNew.class.getSimpleName();
	/**
	 * Paths appended to MyApp.routerBaseUrl to form the request URLs.
	 */
	private static final String FACTORY_RESET_PATH = "/index.php/config/sys/sys_factory_reset";
	private static final String UPLOAD_LOG_PATH = "/index.php/config/sys/sys_upload_log";
	private static final String GET_DEVINFO_PATH = "/index.php/config/sys/sys_get_devinfo";
	private static final String HELP_URL = "http://eqxiu.com/s/LJSA5kcj";
	
	private static final int ITEM_TYPE_PLAIN = 0;
	private static final int ITEM_TYPE_SWITCH = 1;
	private static final int ITEM_TYPE_ACTION = 2;
	private static final int ITEM_TYPE_LINK = 3;
	
	private WifiFunction wifiFunction;
	/**
	 * Model that selects the storage screen. It is package-visible, and onClick replaces a null
	 * value with an empty string before using it.
	 */
	String deviceModel;
	
	/**
	 * Contract the host activity may implement; onAttach casts the activity to it.
	 */
	public interface MineFragmentCallbacks {
		public void onActionClick();
		public void refresh();
	}
	
	/**
	 * Null when the host activity does not implement MineFragmentCallbacks, so any caller must
	 * check it first.
	 */
	MineFragmentCallbacks callbacks;
	
	// 存储
	@ViewInject(R.id.more_seting_storage)
	RelativeLayout storageLayout;
	@ViewInject(R.id.tv_storager_lave)
	TextView storageRemainText;
	@ViewInject(R.id.pb_storager_lave)
	ProgressBar storageProgress;
	// 开关机
	@ViewInject(R.id.more_seting_on_or_off)
	RelativeLayout onOffLayout;
	// 更换设备
	@ViewInject(R.id.more_seting_change_device)
	RelativeLayout changeDeviceLayout;
	// 宽带设置
	@ViewInject(R.id.more_seting_bandwidth)
	RelativeLayout bandwidthLayout;
	// 恢复出厂
	@ViewInject(R.id.more_seting_recorve)
	RelativeLayout recoverLayout;
	// 上报日志
	@ViewInject(R.id.more_seting_upper_log)
	RelativeLayout upperLogLayout;
	@ViewInject(R.id.more_setting_local_upload)
	RelativeLayout localUploadLayout;
	
	@ViewInject(R.id.item_gv)
	private GridView itemGrid;
	// 标题栏
	@ViewInject(R.id.action_back_title_ll)
	private LinearLayout actionBackLayout;
	@ViewInject(R.id.action_btn1_ll)
	private LinearLayout actionBtn1Layout;
	@ViewInject(R.id.action_btn2_ll)
	private LinearLayout actionBtn2Layout;
	@ViewInject(R.id.action_title_tv)
	private TextView actionTitleText;
	@ViewInject(R.id.action_back_iv)
	private ImageView actionBackImage;
	@ViewInject(R.id.action_text_tv)
	private TextView actionText;
	@ViewInject(R.id.action_btn1_iv)
	private ImageView actionBtn1Image;
	@ViewInject(R.id.action_btn2_iv)
	private ImageView actionBtn2Image;

	
	private List<ItemBean> mineItems = new ArrayList<ItemBean>();  
	
	Handler handler = new MineFragmentHandler(this);

	/**
	 * 初始化标题栏
	 * */
	private void initTitleBar()
	{
		// 设置按钮显示
		actionBackImage.setVisibility(View.VISIBLE);
		// Only the back control stays usable; the second action button is hidden here.
		actionBtn2Layout.setVisibility(View.GONE);
		
		// 标题文字设置
		actionTitleText.setText(getResources().getString(R.string.action_more_seting));
		
		// 刷新(搜索设备)按钮
		actionBtn1Image.setImageResource(R.drawable.setdiscovery);
		// The refresh button gets an image and a listener but is hidden, so it takes no taps until
		// something makes it visible again.
		actionBtn1Layout.setVisibility(View.GONE);
		actionBtn1Layout.setOnClickListener(new MineFragmentRefreshClickListener(this));
		
		// 返回按钮
		actionBackLayout.setOnClickListener(new MineBackListener(this));

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement the interface is tolerated: the failed cast is only
		// logged at debug level and callbacks stays null.
		try {
			callbacks = (MineFragmentCallbacks) activity;
		} catch (ClassCastException e) {
			Log.d(TAG, activity.getClass().getSimpleName() +
					" not implements MineFragmentCallBacks interface");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent; the framework attaches the returned view to the container
		// itself.
		View v = inflater.inflate(R.layout.fragment_wxb, null);
		return v;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Injection has to come first. getView() is non-null only after onCreateView has returned,
		// and initTitleBar and loadInitialData read the injected fields.
		ViewUtils.inject(this, getView());
		initTitleBar();
		loadInitialData();
	}
	
	private void loadInitialData() {
		// 请求存储信息
		fetchDeviceInfo();
		loadingDialog = new LoadingDialog(getActivity(), true);
		// The storage progress bar is shown while the query runs; the query reports to
		// httpHandler.
		storageProgress.setVisibility(View.VISIBLE);
		StorageInfoRequest.queryStorageInfo(httpHandler, getActivity());
	}
	
	/**
	 * ViewUtils.inject binds the listed row ids to onClick through this annotation. A new row
	 * needs its id added here as well as a case below.
	 */
	@OnClick({R.id.more_seting_storage, R.id.more_seting_on_or_off, R.id.more_seting_change_device,
		R.id.more_seting_bandwidth, R.id.more_seting_recorve, R.id.more_seting_upper_log,R.id.more_setting_local_upload})
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.more_seting_storage:
				// Covers a model that has not arrived yet, so openStorageScreen always receives a
				// non-null string.
				if (deviceModel == null) {
					deviceModel = "";
				}
				openStorageScreen(deviceModel);
				break;
			case R.id.more_seting_on_or_off:
				Intent intent = new Intent(getActivity(), ShutdownActivity.class);
				ActivityNavigator.launchActivity(getActivity(), intent);
				break;
			case R.id.more_seting_change_device:
				// Unlike the other rows, this row and the bandwidth row use the context from
				// AppUtils and plain startActivity rather than ActivityNavigator.
				intent = new Intent(AppUtils.getContext(), WifiConnectActivity.class);
				intent.putExtra("type", 11);
				startActivity(intent);
				break;
			case R.id.more_seting_bandwidth:
				intent = new Intent(AppUtils.getContext(), 
						WifiConfigAcitityReBuider.class);
				startActivity(intent);
				break;
			case R.id.more_seting_recorve:
				// The reset request is only wired to the dialog's positive button; the message
				// embeds the default password read from string resources.
				new CustomDialog.Builder(getActivity()).setTitle("恢复出厂设置").setMessage("将还原所有设置，\n但不会删除任何视频\n(默认密码 "+getActivity().getString(R.string.default_password)+")").setPositiveButton("继续", new MineFragmentFactoryResetListener(this))
				.setNegativeButton("取消", null).show();
				break;
			case R.id.more_seting_upper_log:
				uploadLog();
				// xUtils send returns before the reply arrives, so the progress bar is shown right
				// after the request has started.
				logUploadProgress.setVisibility(View.VISIBLE);
				break;
			case R.id.more_setting_local_upload:
				// Opens an HTML page bundled in the app's assets inside the in-app web view, then
				// records the tap through UmengUtil.
				Intent i = new Intent(getActivity(), WebViewActivity.class);
				i.putExtra("key_name", "本地上传");
				i.putExtra("key_uri", "file:///android_asset/multi_screen/upload.html");
				ActivityNavigator.launchActivity(getActivity(), i);
				UmengUtil.reportProblemChildClick(
						getActivity().getApplicationContext(), "本地上传");
				break;
		}
	}
	
	/**
	 * 上报日志
	 * */
	@ViewInject(R.id.log_upload_pgb)
	ProgressBar logUploadProgress;
	/**
	 * Receives the storage info reply for the query started in loadInitialData.
	 */
	Handler httpHandler = new StoreInfoHandler(this);
	LoadingDialog loadingDialog;

	private void uploadLog() {
		HttpUtils client = new HttpUtils();
		// Socket read timeout of 5000 ms and one retry for the log upload request.
		client.configSoTimeout(5000);
		client.configSoTimeout(5000);
		client.configRequestRetryCount(1);

		RequestParams params = new RequestParams();
		
		// Each request this screen sends carries the same shared parameters from
		// DlnaRequestHelper.
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);

		String url = MyApp.routerBaseUrl + UPLOAD_LOG_PATH;

		client.send(HttpRequest.HttpMethod.GET, url, params,
				new UploadLogCallback(this));
	}
	
	/**
	 * 获取设备信息
	 * 主要是获取设备类型
	 * */
	private void fetchDeviceInfo() {
		// The system-info reply goes to SysInfoCallback, built with this fragment.
		ApiRequester requester = new ApiRequester(getActivity(), 
				new SysInfoCallback(this));
		requester.requestApi("请稍等..",
				"/index.php/config/sys/sys_get_sysinfo");
	}
	
	/**
	 * 显示存储空间信息
	 * */
	protected void showStorage(StoreInfoBean data) {
		// Each size from the bean is multiplied by 1024 twice; for example, 2048 becomes
		// 2147483648. The long factors keep the product in long arithmetic. Only the remaining
		// space is written to the label.
		long totalSpace = data.getSize() * 1024L * 1024L;
		String total = CommonUtil.formatSize(totalSpace, "###.0");
		long remainSpace = data.getAvailable() * 1024L * 1024L;
		String remain = CommonUtil.formatSize(remainSpace, "###.0");
		storageRemainText.setText("剩余空间" + remain);
	}
	
	/**
	 * 根据设备型号，进入相应存储空间页面
	 * */
	private void openStorageScreen(String model) {
		// Putting the literal on the left keeps the comparison null-safe. For example, "z1" or
		// "Z1" opens PlugStorageActivity, while "" or any other model opens StorageActivityNew.
		if ("Z1".equalsIgnoreCase(model)) {
			ActivityNavigator.launchActivity(getActivity(), new Intent(getActivity(),
					PlugStorageActivity.class));
		} else {
			ActivityNavigator.launchActivity(getActivity(), new Intent(getActivity(),
					StorageActivityNew.class));
		}
	}
	
	/**
	 * 请求恢复出厂设置
	 * */
	final void factoryReset() {
		// 5000 ms timeout and zero retries, so the reset request goes out at most once. The method
		// is package-visible so classes in this package, such as the dialog listener, can call it.
		HttpUtils utils = new HttpUtils(5000);
		utils.configRequestRetryCount(0);
		
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);

		String url = MyApp.routerBaseUrl + FACTORY_RESET_PATH;
		utils.send(HttpRequest.HttpMethod.GET, url, params, 
				new PushRefactoryCallback(this));
	}
}
