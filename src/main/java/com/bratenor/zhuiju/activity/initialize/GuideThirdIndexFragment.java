/*
 * Drives the guide step that tells the box which upstream Wi-Fi to relay. It fetches the box's
 * scan list and relay status over HTTP from MyApp.routerBaseUrl, preselects the strongest network,
 * and pushes the chosen SSID, password and encryption back as a JSON config. Results come back
 * through callbacks and five Handlers, each of which holds the fragment through a WeakReference
 * and drops messages once the fragment is no longer added. After a config push the phone may wait,
 * rescan and listen for broadcasts until it is back on the SSID the app started with, then tells
 * the host GuideListener to go to the next step. selectedWifi, scanResults and
 * isReceiverRegistered are shared by all these paths, and onStop clears every queued message.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragment;
import com.bratenor.zhuiju.activity.global.AppUtils;
import com.bratenor.zhuiju.activity.global.WanStatusFetcher;
import com.bratenor.zhuiju.activity.mine.internet.bean.RelayInfoBean;
import com.bratenor.zhuiju.bean.WifiBean;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.LogUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.WifiFunction;
import com.bratenor.zhuiju.customview.CustomDialog;
import com.bratenor.zhuiju.customview.CustomWifiDialog;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All buttons route through onClick, and the Wi-Fi picker dialog reports back through
 * WifiSelectListener.
 */
public class GuideThirdIndexFragment extends BaseFragment implements OnClickListener,CustomWifiDialog.WifiSelectListener {
	@ViewInject(R.id.skip_index_btn)
	Button skipIndexBtn;

	@ViewInject(R.id.guide_step_page_icon)
	ImageView guideStepPageIcon;

	@ViewInject(R.id.wifi_change_tv)
	TextView wifiChangeTv;

	@ViewInject(R.id.connect_internet_ll)
	LinearLayout connectInternetLl;// 输入连接上级wifi密码模块

	@ViewInject(R.id.best_signal_wifi_tv)
	TextView bestSignalWifiTv;// 最好的wifi信号

	@ViewInject(R.id.tv_connect_net)
	TextView connectNetTv;

	@ViewInject(R.id.pwd_connect_rl)
	RelativeLayout pwdConnectRl;// 有密码的wifi连接模块

	@ViewInject(R.id.wifi_pwd_et)
	EditText wifiPwdEt;// 上级wifi密码输入框

	@ViewInject(R.id.go_conn_inter_btn)
	Button goConnInterBtn;

	@ViewInject(R.id.conn_inter_refresh_btn)
	Button connInterRefreshBtn;

	@ViewInject(R.id.no_pwd_connect_rl)
	RelativeLayout noPwdConnectRl;// 无密码的wifi连接模块

	@ViewInject(R.id.no_pwd_connect_btn)
	Button noPwdConnectBtn;

	@ViewInject(R.id.no_pwd_connect_refresh_btn)
	Button noPwdConnectRefreshBtn;

	@ViewInject(R.id.no_can_used_wifi_ll)
	LinearLayout noCanUsedWifiLl;

	@ViewInject(R.id.skip_setup_tv)
	TextView skipSetupTv;

	WifiFunction wifiFunction;

	/**
	 * Bundle key under which newInstance stores the index argument.
	 */
	private static final String INDEX_ARG_KEY = "index";

	/**
	 * Delays are in milliseconds. RELAY_REBOOT_DELAY is the wait before rescanning after Wi-Fi is
	 * dropped for an old-style box, and SCAN_DELAY is the pause between reconnecting and moving
	 * on.
	 */
	public static final int RELAY_REBOOT_DELAY = 15000;
	public static final int SCAN_DELAY = 3000;
	/**
	 * The MSG_ constants are Message.what codes, so MSG_SCAN_TIMEOUT sharing the value 3000 with
	 * the delay SCAN_DELAY does not clash.
	 */
	private static final int MSG_SCAN_TIMEOUT = 3000;
	static final int MSG_RELAY_CONFIG_OK = 4000;
	private static final int MSG_RELAY_WAIT_TIME = 4001;
	static final int MSG_RELAY_CONFIG_FAIL = 5000;
	static final int MSG_SCAN_LIST = 6000;
	static final int MSG_SCAN_EMPTY = 7000;
	private static final int MSG_CONNECT_DONE = 8000;
	static final int MSG_RELAY_CONNECTED = 60011;
	static final int MSG_RELAY_STATE_CHECK = 60021;
	private static final int RETRY_DELAY = 1000;
	private static final int POLL_DELAY = 2000;
	/**
	 * Added to the box-reported wait in MSG_RELAY_CONFIG_OK. For example, t = 10 gives 10 * 1000 +
	 * 5000 = 15000 ms.
	 */
	public static final int DEFAULT_TIMEOUT = 5000;
	private static final int MSG_UNUSED_100 = 100;
	private static final int MSG_WIFI_RECONNECTED = 101;
	private static final int MSG_CONTINUE_SCAN = 103;
	private GuideListener guideListener;

	public static final int DEFAULT_INDEX = 13;
	/**
	 * True while wifiReceiver is registered. Every register and unregister call is guarded by it,
	 * so the receiver is not added twice or removed when absent.
	 */
	private boolean isReceiverRegistered = false;

	/**
	 * The network the connect buttons act on. It is set by onWifiListLoaded or onWifiSelected and
	 * must be non-null before resetConnectButtons or a connect click runs.
	 */
	private WifiBean selectedWifi;// 最好的wifi
	/**
	 * The list shown in the picker. It is cleared at the start of each refresh and refilled by
	 * MSG_SCAN_LIST.
	 */
	private List<WifiBean> scanResults;
	private WifiStateReceiver wifiReceiver;// 扫描上级wifi广播接收
	private LoadingDialog loadingDialog;
	private IntentFilter scanIntentFilter;

	@ViewInject(R.id.pb_load_wifi_list)
	ProgressBar pbLoadWifiList;

	static final String TAG = GuideThirdIndexFragment.class.getSimpleName();
	String cachedSsid = "";
	/**
	 * Read by requestWifiList only when it is non-empty and the caller asks for cached data; in
	 * that case no HTTP request is made.
	 */
	List<WifiBean> cachedWifiList = new ArrayList<WifiBean>();
	/**
	 * Each handler wraps the fragment in a WeakReference, so delayed messages still queued do not
	 * keep a destroyed fragment alive.
	 */
	@SuppressLint("HandlerLeak")
	Handler relayConfigHandler = new RelayConfigHandler(this);
	Handler scanResultHandler = new ScanResultHandler(this);
	private Handler ipConflictHandler = new IpConflictHandler(this);
	Handler wifiConnectHandler = new WifiConnectHandler(this);
	Handler internetCheckHandler = new InternetConnectedHandler(this);
	private static final String REFRESHING_TEXT = "刷新中...";

	private int connectAttempts;

	/**
	 * The framework recreates fragments through the no-argument constructor, so the index is
	 * passed in the arguments Bundle, not a constructor parameter.
	 */
	public static GuideThirdIndexFragment newInstance(int index) {
		GuideThirdIndexFragment fragment = new GuideThirdIndexFragment();
		Bundle args = new Bundle();
		args.putInt(INDEX_ARG_KEY, index);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host activity must implement GuideListener. Otherwise attaching fails with a
		// ClassCastException that names the activity.
		try {
			guideListener = (GuideListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implements GuideListener");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout_ attributes on the layout's root are not
		// applied against the container.
		View rootView = inflater.inflate(R.layout.fragment_index_third_page,
				null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views must be injected before initViews and bindListeners touch the @ViewInject fields,
		// and initWifiState starts the first list request only after both have run.
		ViewUtils.inject(this, getView());

		initViews();
		bindListeners();
		initWifiState();
	}

	private void initViews() {
		skipIndexBtn.setVisibility(View.INVISIBLE);
		guideStepPageIcon.setImageResource(R.drawable.guide_number_3);
	}

	private void bindListeners() {
		bestSignalWifiTv.setOnClickListener(this);
		goConnInterBtn.setOnClickListener(this);
		noPwdConnectBtn.setOnClickListener(this);
		skipSetupTv.setOnClickListener(this);

		wifiPwdEt.addTextChangedListener(new PasswordTextWatcher(this));
	}

	protected void initWifiState() {
		// 初始化Wifi状态广播接收
		wifiReceiver = new WifiStateReceiver();
		// The receiver listens for both scan completion and connectivity changes. It is built here
		// but registered only later, by MSG_CONTINUE_SCAN.
		scanIntentFilter = new IntentFilter();
		scanIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		scanIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		wifiFunction = WifiFunction.getInstance();
		scanResults = new ArrayList<WifiBean>();
		loadingDialog = new LoadingDialog(getActivity(), false);

		// Passing false forces a fresh request with operation=sync instead of reading
		// cachedWifiList.
		refreshWifiList(false);
	}

	// 13信道中继的警告对话框
	private void showChannelWarningDialog(WifiBean bean) {
		// Only the continue button proceeds, passing bean to ConnectWifiDialogListener; the cancel
		// button just closes the dialog.
		new AlertDialog.Builder(getActivity())
				.setTitle(getResources().getString(R.string.dialog_tip_warning))
				.setMessage(getResources().getString(R.string.other_wifi_relay_13channel_problem))
				.setPositiveButton(getResources().getString(R.string.dialog_tip_continue),
						new ConnectWifiDialogListener(this, bean))
				.setNegativeButton(getResources().getString(R.string.dialog_tip_cannel), null)
				.create().show();
	}

	class WifiStateReceiver extends BroadcastReceiver {
		final GuideThirdIndexFragment fragment = GuideThirdIndexFragment.this;
		/**
		 * Read once, when initWifiState constructs the receiver, so the fragment must be attached
		 * then because getActivity() is called.
		 */
		String currentSsid = CommonUtil.getAppStartSsid(getActivity()
				.getApplicationContext());
		String currentPassword = CommonUtil.getAppStartPassword(getActivity()
				.getApplicationContext());
		boolean hasPendingConnect = false;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d(TAG, "Action:" + action);
			if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
				// Scan results are handled off the main thread by RescanWifiRunnable, which is
				// given this receiver.
				new Thread(new RescanWifiRunnable(this)).start();
			}

			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				Log.d(TAG, "0网络状态变化了");
				NetworkInfo info = connectivityManager.getActiveNetworkInfo();
				// The Wi-Fi state is inspected only when there is an active network and background
				// data is allowed; otherwise the change is just logged.
				if (info != null && connectivityManager.getBackgroundDataSetting()) {
					Log.d(TAG, "2连上了网络");

					// getMeWifiInfo may return null; the log line below prints it as "null".
					WifiInfo wifiInfo = wifiFunction.getMeWifiInfo();
					Log.d(TAG, String.valueOf(wifiInfo));
					// A reconnection counts only when the active network is connected Wi-Fi and
					// its SSID equals the SSID recorded at app start.
					if (info.isConnected()
							&& info.getType() == ConnectivityManager.TYPE_WIFI// 是wifi
							&& wifiInfo != null// 有wifiInfo
							&& wifiFunction.getSSID().equals(currentSsid)) {
						Log.d(TAG, "连上了" + wifiFunction.getSSID()
								+ "vs curSSidPwd" + currentSsid + ":"
								+ currentPassword);
						wifiConnectHandler.sendEmptyMessage(MSG_WIFI_RECONNECTED);
					} else if (info.getState() == State.DISCONNECTED
							&& info.getType() == ConnectivityManager.TYPE_WIFI) {
						Log.d(TAG, "wifi已断开");
					} else {
						Log.d(TAG, "其他网络状态");
					}
				} else {
					Log.d(TAG, "1您的网络中断");
				}
			}
		}
	}

	/**
	 * Ends the flow. MSG_CONTINUE_SCAN registers the receiver if needed and starts a scan.
	 * MSG_WIFI_RECONNECTED stops listening and schedules MSG_CONNECT_DONE, which closes the
	 * loading dialog and advances the guide.
	 */
	static class WifiConnectHandler extends Handler {
		WeakReference<GuideThirdIndexFragment> fragmentRef;

		public WifiConnectHandler(GuideThirdIndexFragment fragment) {
			fragmentRef = new WeakReference<GuideThirdIndexFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			GuideThirdIndexFragment fragment = fragmentRef.get();
			// Messages that arrive after the fragment has been collected or detached are dropped.
			if (fragment == null || !fragment.isAdded()) {
				return;
			}

			switch (msg.what) {
			case MSG_WIFI_RECONNECTED:
				// The base URL used by every later HTTP call is recomputed from the connection the
				// phone is now on.
				MyApp.routerBaseUrl = fragment.wifiFunction
						.getDeviceAddressWithProtocol();
				Log.d(TAG,
						"url:"
								+ fragment.wifiFunction
										.getDeviceAddressWithProtocol());
				long miao = System.currentTimeMillis();
				Log.d(TAG, "wifi重连上了" + miao + "isBroadcastRegiest=="
						+ fragment.isReceiverRegistered);
				// Unregistering stops further connectivity broadcasts from sending
				// MSG_WIFI_RECONNECTED again.
				if (fragment.isReceiverRegistered) {
					AppUtils.getContext().unregisterReceiver(
							fragment.wifiReceiver);
					fragment.isReceiverRegistered = false;
				}
				fragment.wifiConnectHandler.sendEmptyMessageDelayed(
						MSG_CONNECT_DONE, SCAN_DELAY);
				break;
			case MSG_CONTINUE_SCAN:
				Log.i("RelayConfigActivity", "WIFI_CONNTINUE_SCAN"
						+ " isBroadcastRegiest==" + fragment.isReceiverRegistered);
				if (!fragment.isReceiverRegistered) {
					// Registered on the application context. MSG_WIFI_RECONNECTED and onDestroy
					// unregister it.
					fragment.getActivity()
							.getApplicationContext()
							.registerReceiver(fragment.wifiReceiver,
									fragment.scanIntentFilter);
					fragment.isReceiverRegistered = true;
				}

				// Both the scan completion and the later reconnect arrive through wifiReceiver.
				fragment.wifiFunction.startScan();
				break;
			case MSG_CONNECT_DONE:
				if (fragment.loadingDialog.isShowing()) {
					fragment.loadingDialog.dismiss();
				}

				Log.d(TAG, "RELAY_WIFIS_AFTER_CONNECT");
				fragment.guideListener.goNextStep();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Asks for a password only when the network is not currently relayed (relay_state != 1), is
	 * encrypted, and has no saved password ("none" in any case, or empty). For example, an
	 * encrypted bean with pwd "" opens the password dialog, while an open or already relayed
	 * network goes to the confirm dialog. Encryption and pwd must be non-null.
	 */
	final void handleWifiClick(WifiBean bean) {// 处理wifi被点击情况
		// 判断是否需要密码
		if (bean.getRelay_state() != 1
				&& !bean.getEncryption().equalsIgnoreCase("NONE")
				&& (bean.getPwd().equalsIgnoreCase("none") || bean.getPwd()
						.equals(""))) {
			showPasswordDialog(bean);
		} else {
			showConnectDialog(bean);
		}

	}

	/**
	 * relay_state 1 means the box is already relayed to this network, so the dialog offers to
	 * disconnect and warns that the box will lose network access. Otherwise it offers to connect,
	 * labelled as unencrypted or saved.
	 */
	protected void showConnectDialog(final WifiBean bean) {
		String content;
		String confirmBtnText;
		if (bean.getRelay_state() == 1) {
			content = "断开 " + bean.getSsid();
			confirmBtnText = "断开";
		} else {
			if (bean.getEncryption().equalsIgnoreCase("NONE")) {
				content = "连接 " + bean.getSsid() + "(无加密)";
			} else {
				content = "连接 " + bean.getSsid() + "(已保存)";
			}
			confirmBtnText = "连接";
		}

		// One listener serves both dialog variants and receives the bean for either one.
		ConfirmWifiDialogListener confirmClickListener = new ConfirmWifiDialogListener(this,bean);

		if (bean.getRelay_state() == 1) {
			new CustomDialog.Builder(getActivity())
					.setPositiveButton(confirmBtnText,
							confirmClickListener)
					.setNegativeButton("取消", null)
					.setTitle(content)
					.setMessage(
							"断开" + bean.getSsid() + "盒子将无法访问网络,是否断开?")
					.show();
		} else {
			new CustomDialog.Builder(getActivity())
					.setPositiveButton(confirmBtnText,
							confirmClickListener)
					.setNegativeButton("取消", null).setTitle(content).hideMessage().show();
		}

	}

	final void connectRelay(WifiBean wifiBean) {
		pushRelayConfig(wifiBean);
	}

	/**
	 * 当wifi有密码的时候，点击列表中的wifi的界面设置
	 */
	protected void showPasswordDialog(WifiBean bean) {
		// The text_content view is hidden, and the EditText is handed to
		// PasswordInputDialogListener together with the bean.
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pwd_relay,
				null);
		EditText et = (EditText) v
				.findViewById(R.id.editTextaddnetworkpassword);
		v.findViewById(R.id.text_content).setVisibility(View.GONE);
		String title = "请输入  " + bean.getSsid() + " 的连接密码";

		PasswordInputDialogListener confirmClickListener = new PasswordInputDialogListener(this,bean,et);
		new CustomDialog.Builder(getActivity()).setTitle(title).setContentView(v)
				.setNegativeButton("取消", null)
				.setPositiveButton("连接", confirmClickListener).show();

	}

	/**
	 * skip is passed to requestWifiList as fromCache: true reuses cachedWifiList when it has
	 * entries, and false asks the box to rescan. The status and list requests are sent together,
	 * and their responses may arrive in either order.
	 */
	public void refreshWifiList(boolean skip) {
		scanResults.clear();

		loadingDialog.showMessage(REFRESHING_TEXT);
		if (!loadingDialog.isShowing()) {
		}

		Log.i(TAG, "获得wifi列表");
		requestRelayStatus();
		requestWifiList(skip);
	}

	private void resetConnectButtons() {
		// Restores the connect controls after a failed config, for whichever layout selectedWifi
		// uses. The encrypted variant also empties the password field and leaves the button
		// disabled.
		if ("NONE".equalsIgnoreCase(selectedWifi.getEncryption())) {
			noPwdConnectRefreshBtn.clearAnimation();
			noPwdConnectRefreshBtn.setVisibility(View.GONE);
			noPwdConnectBtn.setVisibility(View.VISIBLE);
		} else {
			connInterRefreshBtn.clearAnimation();
			connInterRefreshBtn.setVisibility(View.GONE);
			goConnInterBtn.setVisibility(View.VISIBLE);
			goConnInterBtn.setEnabled(false);
			wifiPwdEt.setText("");
		}

	}

	public void onWifiListLoaded(boolean shouldExecuteResearch) {
		pbLoadWifiList.setVisibility(View.INVISIBLE);
		// The change-network link becomes clickable only once a list load has finished.
		wifiChangeTv.setOnClickListener(GuideThirdIndexFragment.this);

		if (scanResults != null && scanResults.size() != 0) {
			// With no prior selection, a placeholder at -100 seeds the search, so any entry at
			// -100 or stronger replaces it.
			if (selectedWifi == null) {
				selectedWifi = new WifiBean();
				selectedWifi.setSignal(-100);
			}
			// 找出最好的wifi
			for (WifiBean b : scanResults) {
				// Uses >=, so among equal signals the later entry wins. A previous selection stays
				// unless an entry matches or beats its signal; for example, a previous -40 against
				// entries -50 and -60 is kept.
				if (b.getSignal() >= selectedWifi.getSignal()) {
					selectedWifi = b;
				}
			}

			updateSelectedWifiView();
		} else {
			// With an empty list, the connect block is hidden and the no-usable-Wi-Fi notice is
			// shown.
			connectInternetLl.setVisibility(View.GONE);
			noCanUsedWifiLl.setVisibility(View.VISIBLE);
		}
	}

	public void scheduleScan(int timeout) {
		// timeout is in milliseconds. A value of 0 queues the scan for the next loop turn.
		wifiConnectHandler.sendEmptyMessageDelayed(MSG_CONTINUE_SCAN, timeout);
	}

	private void requestWifiList(boolean fromCache) {
		scanResults.clear();
		Log.d(TAG, "list size" + cachedWifiList.size() + ";isCacheLast->" + fromCache);
		// 有缓存wifi数据
		if (cachedWifiList.size() > 0 && fromCache) {

			// A cached list is delivered through scanResultHandler in the same way as a network
			// result, so both paths end in MSG_SCAN_LIST handling.
			Message msg = scanResultHandler.obtainMessage();
			msg.what = MSG_SCAN_LIST;
			msg.obj = cachedWifiList;
			scanResultHandler.sendMessage(msg);
			return;
		}

		Log.d(TAG, "start scan wifis");
		HttpUtils utils = new HttpUtils();
		// GET responses are cached for 500 ms, so a repeated refresh within that window may get
		// the previous list.
		utils.configCurrentHttpCacheExpiry(500);

		RequestParams params = new RequestParams();
		// operation=sync is sent only for non-cached loads. A cached request that found an empty
		// cache falls through to here without it.
		if (!fromCache) {
			String operationKey = "operation";
			String operationValue = "sync";
			params.addQueryStringParameter(operationKey, operationValue);
		}

		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		// The response is handled by PullRelayWifisCallback.
		utils.send(HttpMethod.GET, MyApp.routerBaseUrl
				+ "/index.php/config/wan/get_sta_list", params,
				new PullRelayWifisCallback(this));
	}

	private void pushRelayConfig(WifiBean bean) {
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);

		// The config is sent as a UTF-8 JSON body. "disabled" carries relay_state as a string; for
		// example, 0 is sent as "0".
		JSONObject o = new JSONObject();
		try {
			o.put("ssid", bean.getSsid());
			o.put("charset", bean.getCharset());
			o.put("key", bean.getPwd());
			o.put("encryption", bean.getEncryption());
			o.put("channel", bean.getChannel());
			o.put("disabled", bean.getRelay_state() + "");

			String body = o.toString();
			params.setBodyEntity(new StringEntity(body, "utf-8"));
			Log.d(TAG, "pushRelayConfig ssid:" + bean.getSsid());
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		HttpUtils utils = new HttpUtils();
		// The outcome is handled by PushRelayConfigCallback, which is given the bean that was
		// sent.
		utils.send(HttpMethod.POST, MyApp.routerBaseUrl
				+ "/index.php/config/wan/set_sta_config", params,
				new PushRelayConfigCallback(this, bean));
	}

	/**
	 * 获取wifi的连接情况
	 *
	 */
	private void requestRelayStatus() {
		HttpUtils utils = new HttpUtils();

		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		Log.i(TAG, "获得中继");
		// The status result goes to PullRelayConfigCallback.
		utils.send(HttpMethod.GET, MyApp.routerBaseUrl
				+ "/index.php/config/wan/get_sta_status", params,
				new PullRelayConfigCallback(this));
	}


	/**
	 * For a bean with relay_state 1, shows the connected text and advances via MSG_CONNECT_DONE
	 * after 1000 ms. Other states are ignored.
	 */
	static class InternetConnectedHandler extends Handler {
		WeakReference<GuideThirdIndexFragment> fragmentRef;

		public InternetConnectedHandler(GuideThirdIndexFragment fragment) {
			fragmentRef = new WeakReference<GuideThirdIndexFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			GuideThirdIndexFragment fragment = fragmentRef.get();
			if (fragment == null || !fragment.isAdded()) {
				return;
			}
			switch (msg.what) {
			case MSG_RELAY_CONNECTED:
				WifiBean wifiBean = (WifiBean) msg.obj;
				if (wifiBean.getRelay_state() == 1) {
					fragment.connectNetTv.setText("互联网已连接...");
					ToastUtil.showShort("盒子已连接互联网");
					fragment.wifiConnectHandler.sendEmptyMessageDelayed(
							MSG_CONNECT_DONE, RETRY_DELAY);

				}
				break;
			default:
				break;
			}
		}
	}

	static class IpConflictHandler extends Handler {// 管理盒子ip与wifi的ip段是否一样
		WeakReference<GuideThirdIndexFragment> fragmentRef;

		public IpConflictHandler(GuideThirdIndexFragment fragment) {
			fragmentRef = new WeakReference<GuideThirdIndexFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			GuideThirdIndexFragment fragment = fragmentRef.get();
			if (fragment == null || !fragment.isAdded()) {
				return;
			}
			switch (msg.what) {
			case 0:
				// what 0 carries the RelayInfoBean from WanStatusFetcher, and what 1 only logs a
				// fetch failure.
				RelayInfoBean bean = (RelayInfoBean) msg.obj;

				if (bean != null) {
					String relayIp = bean.getIpAddres();
					String firstPart = relayIp.substring(0,
							relayIp.lastIndexOf("."));

					String mine = MyApp.routerBaseUrl;
					String mineIp = mine.substring(0, mine.lastIndexOf("."))
							.replace("http://", "");
					Log.d(TAG, "ip 3part:" + firstPart);
					Log.d(TAG, "mineIp 3part:" + mineIp);
					if (firstPart.equalsIgnoreCase(mineIp)) {
						ToastUtil.showLong("网络段冲突，请切换路由器或者修改路由器的网络段");
					}
				}

				break;
			case 1:
				Log.d(TAG, "获取wan sta 信息失败");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * For MSG_RELAY_CONFIG_OK, msg.obj is an Integer t. A value of 0 marks an old device: the
	 * phone drops Wi-Fi and rescans after RELAY_REBOOT_DELAY. Any other value waits t seconds plus
	 * DEFAULT_TIMEOUT before checking the connection.
	 */
	static class RelayConfigHandler extends Handler {
		WeakReference<GuideThirdIndexFragment> fragmentRef;

		public RelayConfigHandler(GuideThirdIndexFragment fragment) {
			fragmentRef = new WeakReference<GuideThirdIndexFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			GuideThirdIndexFragment fragment = fragmentRef.get();
			if (fragment == null || !fragment.isAdded()) {
				return;
			}
			switch (msg.what) {
			case MSG_RELAY_CONFIG_OK:
				int t = (Integer) msg.obj;
				LogUtil.info(TAG, "配置成功,网络在重连,请稍等");
				if (t == 0) {
					// old device
					Log.d(TAG, "old device");
					fragment.wifiFunction.disConnectionWifi();
					fragment.scheduleScan(RELAY_REBOOT_DELAY);
					break;
				}
				Log.d(TAG, "new device");
				if (t == 0) {
					t = 5;
				}
				// For example, t = 3 gives 3 * 1000 + 5000 = 8000 ms before MSG_RELAY_WAIT_TIME.
				long waitTime = t * 1000 + DEFAULT_TIMEOUT;
				fragment.relayConfigHandler.sendEmptyMessageDelayed(
						MSG_RELAY_WAIT_TIME, waitTime);
				break;
			case MSG_RELAY_WAIT_TIME:
				Log.d(TAG, "MSG_RELAY_WAITE_TIME");
				// If the phone is still on the app-start network, the flow finishes at once.
				// Otherwise the receiver-driven rescan starts immediately and waits for the
				// broadcast.
				if (CommonUtil.isConnectedToAppWifi(fragment.getActivity())) {
					fragment.wifiConnectHandler
							.sendEmptyMessage(MSG_WIFI_RECONNECTED);
				} else {
					fragment.scheduleScan(0);
				}
				break;
			case MSG_RELAY_CONFIG_FAIL:
				LogUtil.info(TAG, "配置中继失败");
				fragment.loadingDialog.showMessage(false, "配置失败,请重试");
				fragment.resetConnectButtons();
				// Setting a password input type after resetConnectButtons makes the field editable
				// again and keeps its text masked.
				fragment.wifiPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				break;
			default:
				break;
			}
		}
	}


	/**
	 * Each list outcome ends in onWifiListLoaded on this handler. Codes 2000 and 1000 have no
	 * named constant, and 1000 also starts a WAN status fetch whose result goes to
	 * ipConflictHandler for the subnet check.
	 */
	static class ScanResultHandler extends Handler {
		WeakReference<GuideThirdIndexFragment> fragmentRef;

		public ScanResultHandler(GuideThirdIndexFragment fragment) {
			fragmentRef = new WeakReference<GuideThirdIndexFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			GuideThirdIndexFragment fragment = fragmentRef.get();
			if (fragment == null || !fragment.isAdded()) {
				return;
			}

			super.handleMessage(msg);
			switch (msg.what) {
			case 2000:
				fragment.onWifiListLoaded(true);
				break;
			case MSG_SCAN_TIMEOUT:
				fragment.loadingDialog.showMessage(false,
						"盒子未连接到互联网");
				fragment.onWifiListLoaded(true);
				break;
			case MSG_SCAN_LIST:
				fragment.scanResults.clear();
				// Copies into the existing scanResults rather than replacing it, so the list
				// reference given to the picker dialog stays the same object.
				fragment.scanResults.addAll((List<WifiBean>) msg.obj);
				fragment.onWifiListLoaded(true);
				break;
			case 1000:
				fragment.onWifiListLoaded(true);

				new WanStatusFetcher().fetchWanStatus(
						fragment.getActivity(), fragment.ipConflictHandler);
				break;
			case MSG_SCAN_EMPTY:
				fragment.onWifiListLoaded(false);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Adapter over WifiBean rows. getView reuses convertView through the ViewHolder stored in its
	 * tag.
	 */
	class WifiListAdapter extends BaseAdapter {
		private List<WifiBean> wifiList;
		private Context context;

		public List<WifiBean> getWifiList() {
			return wifiList;
		}

		public void setWifiList(List<WifiBean> wifiList) {
			this.wifiList = wifiList;
		}

		public WifiListAdapter(List<WifiBean> wifiList, Context context) {
			this.wifiList = wifiList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return wifiList.size();
		}

		@Override
		public Object getItem(int position) {
			return wifiList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_relay_wifilist, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.ssid_tv);
				holder.stateText = (TextView) convertView
						.findViewById(R.id.state_tv);
				holder.lockIcon = (ImageView) convertView
						.findViewById(R.id.lock_iv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			WifiBean bean = wifiList.get(position);

			holder.nameText.setText(bean.getSsid());
			if ("NONE".equalsIgnoreCase(bean.getEncryption())) {
				// The signal is shifted down by 140 before the icon is chosen, so -50 is passed as
				// -190. The second argument selects the locked icon variant.
				holder.lockIcon.setImageResource(WifiBean.getResourceId(false,
						false, bean.getSignal() - 140));
				holder.stateText.setText("无加密");
			} else {
				holder.lockIcon.setImageResource(WifiBean.getResourceId(false,
						true, bean.getSignal() - 140));
				// Without a saved password, the row names the protection, cut at the first slash;
				// for example, "WPA2/AES" shows "WPA2".
				if (bean.getPwd().equalsIgnoreCase("none")
						|| bean.getPwd().equals("")) {
					String e = bean.getEncryption();
					try {
						if (e.indexOf("/") >= 0) {
							e = e.substring(0, e.indexOf("/"));
						}
					} catch (Exception ee) {
						ee.printStackTrace();
					}
					holder.stateText.setText("通过 " + e + " 进行保护");
				} else {
					holder.stateText.setText("已保存");
				}
			}

			return convertView;
		}

		class ViewHolder {
			TextView nameText;
			TextView stateText;
			ImageView lockIcon;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.best_signal_wifi_tv:// 最好的wifi(所有wifi)
			showWifiSelectDialog();
			break;
		case R.id.wifi_change_tv:// 切换wifi按钮
			showWifiSelectDialog();
			break;
		case R.id.go_conn_inter_btn:// 连接互联网
			// 判断wifi密码长度是否符合
			String pwd = wifiPwdEt.getText().toString();
			// The password must be 8 to 16 characters. A 7-character entry only shows the toast,
			// and nothing is sent.
			if (TextUtils.isEmpty(pwd) || pwd.length() < 8 || pwd.length() > 16) {
				ToastUtil.showLong("密码8到16位");
				return;
			}

			// Stored on selectedWifi because pushRelayConfig sends getPwd() as the key.
			selectedWifi.setPwd(pwd);
			goConnInterBtn.setVisibility(View.GONE);
			wifiPwdEt.setText("");
			// Removing the key listener locks the field while connecting. A failed relay config
			// unlocks it again after resetConnectButtons.
			wifiPwdEt.setKeyListener(null);
			wifiPwdEt.setHint("正在连接...");
			connInterRefreshBtn.setVisibility(View.VISIBLE);
			Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(),
					R.anim.device_state_rotate);
			connInterRefreshBtn.startAnimation(operatingAnim);
			connectRelay(selectedWifi);
			break;
		case R.id.no_pwd_connect_btn:// 无加密wifi
			// The open-network path skips the password check and pushes the config directly.
			noPwdConnectBtn.setVisibility(View.GONE);
			noPwdConnectRefreshBtn.setVisibility(View.VISIBLE);
			Animation operatingAnim2 = AnimationUtils.loadAnimation(getActivity(),
					R.anim.device_state_rotate);
			noPwdConnectRefreshBtn.startAnimation(operatingAnim2);
			connectRelay(selectedWifi);
			break;
		case R.id.skip_setup_tv:
			guideListener.goNextStep();
			break;
		default:
			break;
		}
	}

	private void showWifiSelectDialog() {
		CustomWifiDialog.Builder builder = new CustomWifiDialog.Builder(getActivity());
		builder.setTitle("选择网络");
		// The dialog gets the live scanResults list, so later refreshes change what it holds.
		builder.setWifiList(scanResults);
		builder.setWifiSelectListener(this);
		CustomWifiDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onWifiSelected(WifiBean wifiBean) {
		selectedWifi = wifiBean;// 切换wifi
		updateSelectedWifiView();
	}

	public void updateSelectedWifiView() {
		bestSignalWifiTv.setText(selectedWifi.getSsid());
		// An exact "NONE" shows the open-network block; any other encryption shows the password
		// block.
		if ("NONE".equals(selectedWifi.getEncryption())) {
			pwdConnectRl.setVisibility(View.GONE);
			noPwdConnectRl.setVisibility(View.VISIBLE);
		} else {
			pwdConnectRl.setVisibility(View.VISIBLE);
			noPwdConnectRl.setVisibility(View.GONE);
		}
	}

	/**
	 * 选择其他wifi时打开其他wifi配置界面
	 */
	@Override
	public void onOtherWifiClick() {
		// Networks not in the list are configured in a separate activity.
		Intent intent = new Intent(getActivity(),OtherWifiConfigActivity.class);
		startActivity(intent);
	}

	@Override
	public void onStop() {
		Log.d(TAG, "onStop");
		// Dropping all queued messages cancels pending waits, rescans and the final goNextStep.
		// onResume does not queue them again, so a relay in progress does not resume when the
		// fragment returns.
		internetCheckHandler.removeCallbacksAndMessages(null);
		relayConfigHandler.removeCallbacksAndMessages(null);
		scanResultHandler.removeCallbacksAndMessages(null);
		ipConflictHandler.removeCallbacksAndMessages(null);
		wifiConnectHandler.removeCallbacksAndMessages(null);
		wifiConnectHandler.removeMessages(MSG_CONNECT_DONE);
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		Log.d(TAG, "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		// The receiver can still be registered if the flow never reached MSG_WIFI_RECONNECTED, so
		// it is removed here.
		if (isReceiverRegistered) {
			AppUtils.getContext().unregisterReceiver(wifiReceiver);
			isReceiverRegistered = false;
		}

		super.onDestroy();
	}

}
