/*
 * Runs the side drawer that shows the user's login state, the device connection, the relay
 * internet status, a guest-network switch and, for some firmware, the device battery level.
 * onAttach binds the host activity as the callback target, and onActivityCreated injects the
 * views, creates the fetchers and calls refreshStatus, which goes through refreshUserState into
 * setItemsEnabled. When the device counts as connected, setItemsEnabled starts the firmware, relay
 * and guest-network requests; their replies come back as Messages to FragmentHandler, which writes
 * shared fields such as wifiName and networkOn and then redraws the matching views. The host must
 * call setUp before using openDrawer, closeDrawer or toggleDrawer.
 */
package com.bratenor.zhuiju.activity.newui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragment;
import com.bratenor.zhuiju.activity.global.DeviceApi;
import com.bratenor.zhuiju.activity.initialize.WifiConnectActivity;
import com.bratenor.zhuiju.activity.login.LoginActivity;
import com.bratenor.zhuiju.activity.login.PersonalCenterActivity;
import com.bratenor.zhuiju.activity.mine.bean.BatteryBean;
import com.bratenor.zhuiju.activity.mine.internet.RelayConfigFetcher;
import com.bratenor.zhuiju.activity.mine.share2.net.GuestApi;
import com.bratenor.zhuiju.activity.mine.share2.bean.NetWorkInfo;
import com.bratenor.zhuiju.bean.FirmwareBean;
import com.bratenor.zhuiju.bean.WifiBean;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.BatteryInfoFetcher;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.ImageLoader;
import com.bratenor.zhuiju.commonutil.WifiFunction;

import java.lang.ref.WeakReference;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class NavigationDrawerFragment extends BaseFragment implements
		OnClickListener {

	/**
	 * Bundle key for selectedPosition; onCreate reads it back and onSaveInstanceState writes it
	 * out, and nothing else in this class changes the value.
	 */
	private static final String STATE_SELECTED_POSITION = "state_selected_position";
	/**
	 * Codes passed to updateInternetStatus, chosen by FragmentHandler from the relay reply (1001,
	 * 1002 or 1003).
	 */
	private static final int STATUS_CONNECTED = 1;
	private static final int STATUS_DISCONNECTED = 0;
	private static final int STATUS_FAILED = 2;
	public static final int MSG_DEVICE_READY = 10;
	public static final int MSG_DEVICE_BUSY = 11;
	/**
	 * Message code handled by FragmentHandler; requestFirmwareInfo posts it directly when MyApp
	 * already holds a firmware record.
	 */
	public static final int MSG_FIRMWARE_INFO = 12;

	public static final String logTag = NavigationDrawerFragment.class
			.getSimpleName();
	/**
	 * Set in onAttach and cleared in onDetach, so any use outside that window fails on null.
	 */
	private NavigationDrawerCallbacks callbacks;
	/**
	 * drawerLayout and drawerView stay null until setUp runs; only isDrawerOpen checks for this.
	 */
	private DrawerLayout drawerLayout;
	private View drawerView;

	@ViewInject(R.id.battery_info_rl)
	RelativeLayout batteryInfoLayout;

	@ViewInject(R.id.charge_bg)
	ImageView chargeBgView;

	@ViewInject(R.id.battery_capacity)
	ImageView batteryCapacityView;

	private RelayConfigFetcher internetChecker;
	GuestApi shareStatusFetcher;

	private BatteryInfoFetcher batteryMonitor;

	/**
	 * True when the fragment was rebuilt from saved state; setUp then reopens the drawer.
	 */
	private boolean restored;
	/**
	 * Text that updateInternetStatus shows, so FragmentHandler must set it before calling that
	 * method.
	 */
	private String wifiName;

	/**
	 * Last known guest-network state; the checkbox click sends its opposite, and updateGuestSwitch
	 * copies it to the checkbox.
	 */
	private boolean networkOn;
	private String networkStatus;
	private WifiFunction wifiFunction;

	@ViewInject(R.id.user_state_rl)
	RelativeLayout userStateLayout;

	@ViewInject(R.id.nv_user_portrait_iv)
	ImageView userPortraitView;

	@ViewInject(R.id.nv_username_tv)
	TextView usernameView;

	@ViewInject(R.id.nv_user_state_tv)
	TextView userStateView;

	@ViewInject(R.id.nv_item_device_ll)
	RelativeLayout deviceLayout;

	@ViewInject(R.id.nv_item_device_status_tv)
	TextView deviceStatusView;

	@ViewInject(R.id.nv_item_internet_ll)
	RelativeLayout internetLayout;

	@ViewInject(R.id.nv_internet_iv)
	Button internetButton;

	@ViewInject(R.id.nv_item_internet_tv)
	TextView internetTitleView;

	@ViewInject(R.id.nv_item_internet_status_tv)
	TextView internetStatusView;

	@ViewInject(R.id.nv_item_internet_progress)
	ProgressBar internetProgress;

	@ViewInject(R.id.nv_item_guest_ll)
	RelativeLayout guestLayout;

	@ViewInject(R.id.nv_guest_iv)
	Button guestButton;

	@ViewInject(R.id.nv_item_guest_tv)
	TextView guestTitleView;

	@ViewInject(R.id.nv_item_guest_ss)
	CheckBox guestCheckBox;

	@ViewInject(R.id.nv_item_more_screen_ll)
	RelativeLayout moreScreenLayout;

	@ViewInject(R.id.nv_item_more_screen_tv)
	TextView moreScreenTitleView;

	@ViewInject(R.id.nv_more_screen_iv)
	Button moreScreenButton;

	@ViewInject(R.id.nv_item_more_ll)
	RelativeLayout moreLayout;

	@ViewInject(R.id.nv_item_more_tv)
	TextView moreTitleView;

	@ViewInject(R.id.nv_more_iv)
	Button moreButton;

	@ViewInject(R.id.charge_percent)
	TextView chargePercentView;

	private int selectedPosition = 0;

	/**
	 * Holds the fragment only weakly, so queued replies cannot keep a destroyed fragment alive.
	 */
	FragmentHandler handler = new FragmentHandler(this);
	private LoginClickListener loginClickListener = new LoginClickListener();
	private DeviceClickListener deviceClickListener = new DeviceClickListener();

	/**
	 * Set through setConnectedOverride; when true, isDeviceConnected reports connected whatever
	 * the WiFi check says.
	 */
	private boolean connectedOverride = false;

	public NavigationDrawerFragment() {
	}

	/**
	 * Colours the text and icon red when the level is 20% or below, then picks the icon by charge
	 * state. Discharging scales the fill bar over a 14 dp range, charging hides the bar, and full
	 * shows a 14 dp bar.
	 */
	private void updateBatteryView(BatteryBean bean) {
		int percent = bean.getPercent();
		chargePercentView.setText(bean.getPercent() + "%");
		if (percent > 20) {
			chargePercentView.setTextColor(getResources().getColor(
					R.color.white));
			batteryCapacityView
					.setBackgroundResource(R.drawable.battery_capacity_white);
		} else {
			chargePercentView.setTextColor(getResources().getColor(
					R.color.discovery_lightred));
			batteryCapacityView
					.setBackgroundResource(R.drawable.battery_capacity_red);
		}
		if (!bean.isChargeFlag()) {
			switch (bean.getChargeDischargeFlag()) {
			case 0:// 放电
				chargeBgView.setVisibility(View.VISIBLE);
				chargeBgView.setBackgroundResource(R.drawable.charge_bg);
				if (percent == 0) {
					batteryCapacityView.setVisibility(View.GONE);
				} else {
					batteryCapacityView.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) batteryCapacityView
							.getLayoutParams();
					int _percent;
					// Example: 50% gives (int)(50 * 14 / 100.0) = 7 dp, which is 14 px at density
					// 2; 100% takes the full 14 dp directly.
					if (percent == 100) {
						layoutParams.width = (int) (getResources()
								.getDisplayMetrics().density * 14.0F);
					} else {
						_percent = (int) (percent * 14 / 100.0);
						Log.d(logTag, "percent = " + _percent
								+ ";density="
								+ getResources().getDisplayMetrics().density);
						layoutParams.width = (int) (_percent * getResources()
								.getDisplayMetrics().density);
					}
					batteryCapacityView.setLayoutParams(layoutParams);
				}
				break;
			case 1:// 充电
				// Unlike the other branches, this one does not make chargeBgView visible, so it
				// relies on an earlier branch having done so.
				chargeBgView.setBackgroundResource(R.drawable.charging_bg);
				batteryCapacityView.setVisibility(View.GONE);
				break;
			}
		} else { // 充满
			chargeBgView.setVisibility(View.VISIBLE);
			chargeBgView.setBackgroundResource(R.drawable.charge_bg);
			batteryCapacityView.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) batteryCapacityView
					.getLayoutParams();
			Log.d(logTag, "percent = 100;density="
					+ getResources().getDisplayMetrics().density);
			layoutParams.width = (int) (getResources().getDisplayMetrics().density * 14.0F);
			batteryCapacityView.setLayoutParams(layoutParams);

		}
	}

	/**
	 * Always hides the spinner and shows the status text, so any reply, including a failure, ends
	 * the loading state that setItemsEnabled started.
	 */
	private void updateInternetStatus(int status) {
		internetProgress.setVisibility(View.INVISIBLE);
		internetStatusView.setVisibility(View.VISIBLE);
		internetStatusView.setText(wifiName);
		switch (status) {
		case STATUS_CONNECTED:// 成功
			internetStatusView.setTextColor(getResources().getColor(
					R.color.blue_text_color));
			internetStatusView.setCompoundDrawables(null, null, null, null);
			break;
		case STATUS_DISCONNECTED:
			internetStatusView.setTextColor(getResources().getColor(
					R.color.follow_yes_n));
			Drawable image = getResources().getDrawable(
					R.drawable.little_red_point);
			// setCompoundDrawables draws using the drawable's own bounds, so the dot would not
			// appear without explicit bounds.
			image.setBounds(0, 0, 10, 10);
			internetStatusView.setCompoundDrawables(image, null, null, null);
			break;
		case STATUS_FAILED:// 失败
			internetStatusView.setTextColor(getResources().getColor(
					R.color.follow_yes_n));
			internetStatusView.setCompoundDrawables(null, null, null, null);
			break;
		}
	}

	/**
	 * Re-enables the checkbox that the click handler and setItemsEnabled disable while a request
	 * is pending.
	 */
	private void updateGuestSwitch() {
		guestCheckBox.setChecked(this.networkOn);
		guestCheckBox.setEnabled(true);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A non-null bundle means the fragment is being recreated, which setUp uses to reopen the
		// drawer.
		if (savedInstanceState != null) {
			selectedPosition = savedInstanceState
					.getInt(STATE_SELECTED_POSITION);
			restored = true;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_navigation_drawer,
				container, false);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Fills the @ViewInject fields and binds the @OnClick method; every later view access
		// depends on this running first.
		ViewUtils.inject(this, getView());

		wifiFunction = WifiFunction.getInstance();
		wifiFunction.openWifi();
		batteryMonitor = new BatteryInfoFetcher();
		shareStatusFetcher = new GuestApi();
		internetChecker = new RelayConfigFetcher();
		// Needs callbacks, which onAttach has already set by this point in the lifecycle.
		refreshStatus();

		setupGuestListener();

	}

	private void setupGuestListener() {
		guestCheckBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    // A null or blank SSID means no device is configured, so the click is undone
			    // instead of sent.
			    if( null == wifiFunction.getSSID() || wifiFunction.getSSID().trim().length() < 1 ){
					notifyBoolean("请先配置设备才能使用访客功能",true);
					guestCheckBox.setChecked(false);
				}else{
					Log.d(logTag, networkOn ? "正在关闭访客网络" : "正在打开访客网络");
					// Stays disabled until FragmentHandler gets a reply (code 3, 4, 7 or 8) and
					// calls updateGuestSwitch or re-queries.
					guestCheckBox.setEnabled(false);
					// Asks for the opposite of the current state.
					shareStatusFetcher.setNetStatus(handler, null, networkOn ? "OFF" : "ON");
				}

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-checks login and connection each time the fragment returns, since either can change
		// while another screen is shown.
		refreshUserState(isDeviceConnected());
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void refreshStatus() {
		refreshUserState(isDeviceConnected());
		callbacks.setDeviceEnabled(false);
	}

	/**
	 * Uses the firmware record cached in MyApp when there is one; otherwise it asks DeviceApi,
	 * passing a FirmwareRequestCallback bound to this fragment.
	 */
	private void requestFirmwareInfo() {
		FirmwareBean firmwareBean = MyApp.getInstance().getFirmware();
		if (firmwareBean == null) {
			DeviceApi deviceApi = DeviceApi.getInstance();
			deviceApi.pullFirmwareInfo(new FirmwareRequestCallback(this));
		} else {
			Message msg = handler.obtainMessage(MSG_FIRMWARE_INFO, firmwareBean);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Shows the battery views only when MyApp.userId equals "Z2" and the version has three
	 * dot-separated parts whose second part is at least 3 and third at least 8. For example
	 * "1.3.8" passes, while "1.2.9" and "1.4.2" hide the views; a null or empty version leaves
	 * them as they were.
	 */
	private void applyFirmwareInfo(FirmwareBean firmwareBean) {
		if (firmwareBean != null) {
			String version = firmwareBean.getCur_version_name();
			if (version != null && version.length() > 0) {
				String[] temp = version.split("\\.");
				if ("Z2".equals(MyApp.userId) && temp.length == 3
						&& Integer.parseInt(temp[1]) >= 3
						&& Integer.parseInt(temp[2]) >= 8) {
					chargePercentView.setVisibility(View.VISIBLE);
					batteryInfoLayout.setVisibility(View.VISIBLE);
					batteryMonitor.fetchBatteryInfo(handler);
				} else {
					chargePercentView.setVisibility(View.GONE);
					batteryInfoLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Enables or greys out the drawer items. When connected, it also fires the three status
	 * requests, so each call here, which includes every onResume, re-queries the device.
	 */
	private void setItemsEnabled(boolean isConnected) {
		internetLayout.setEnabled(isConnected);
		guestLayout.setEnabled(isConnected);
		moreScreenLayout.setEnabled(isConnected);
		moreLayout.setEnabled(isConnected);
		internetButton.setEnabled(isConnected);
		guestButton.setEnabled(isConnected);
		moreScreenButton.setEnabled(isConnected);
		moreButton.setEnabled(isConnected);
	
		guestCheckBox.setEnabled(isConnected);

		if (isConnected) {
			deviceStatusView.setText(wifiFunction.getSSID());

			// No confirmed relay SSID is shown yet (empty, or the not-connected or failed text set
			// by handler codes 1002 and 1003), so the spinner is shown while the new request runs.
			if (internetStatusView.getText().equals("")
					|| internetStatusView.getText().equals("未连接")
					|| internetStatusView.getText().equals("获取失败")) {
				internetProgress.setVisibility(View.VISIBLE);
				internetStatusView.setVisibility(View.INVISIBLE);
			} else {
				internetProgress.setVisibility(View.INVISIBLE);
				internetStatusView.setVisibility(View.VISIBLE);
			}
			internetTitleView.setTextColor(getResources().getColor(
					R.color.nv_item_text_color));
			guestTitleView.setTextColor(getResources().getColor(
					R.color.nv_item_text_color));
			moreScreenTitleView.setTextColor(getResources().getColor(
					R.color.nv_item_text_color));
			moreTitleView.setTextColor(getResources().getColor(
					R.color.nv_item_text_color));

			requestFirmwareInfo();

			internetChecker.fetchRelayConfig(this.handler);

			// Overrides the enable at the top of this method, so the switch cannot be used until
			// the getNetConfig reply arrives.
			guestCheckBox.setEnabled(false);
			shareStatusFetcher.getNetConfig(handler);
		} else {
			chargePercentView.setVisibility(View.GONE);
			batteryInfoLayout.setVisibility(View.GONE);
			deviceStatusView.setText("未连接");
			internetTitleView.setTextColor(getResources().getColor(
					R.color.follow_yes_n));
			guestTitleView.setTextColor(getResources().getColor(
					R.color.follow_yes_n));
			moreScreenTitleView.setTextColor(getResources().getColor(
					R.color.follow_yes_n));
			moreTitleView.setTextColor(getResources().getColor(
					R.color.follow_yes_n));

			internetProgress.setVisibility(View.INVISIBLE);
			internetStatusView.setVisibility(View.VISIBLE);
			internetStatusView.setTextColor(getResources().getColor(
					R.color.follow_yes_n));
			internetStatusView.setText(R.string.not_connect_to_device);
		}
	}

	class LoginClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// The tag is "login" or "nonlogin", set in refreshUserState; any other value opens the
			// login screen.
			if ("login".equals(v.getTag().toString())) {
				Intent intent = new Intent(NavigationDrawerFragment.this
						.getActivity(), PersonalCenterActivity.class);
				ActivityNavigator.launchActivity(NavigationDrawerFragment.this
						.getActivity(), intent);
			} else {
				Intent intent = new Intent(NavigationDrawerFragment.this
						.getActivity(), LoginActivity.class);
				ActivityNavigator.launchActivity(NavigationDrawerFragment.this
						.getActivity(), intent);
			}
		}
	}

	/**
	 * Redraws the user header, then passes isConnected on to setItemsEnabled and stores it as the
	 * device row's tag for DeviceClickListener.
	 */
	final void refreshUserState(boolean isConnected) {
		if (null == MyApp.userInfo) {
			// Lazily loads the user info; the next line assumes this leaves MyApp.userInfo
			// non-null.
			MyApp.getInstance().loadUserInfo();
		}
		if (MyApp.userInfo.isLoggedIn()) {
			ImageLoader.getInstance(getActivity()).display(userPortraitView,
					MyApp.userInfo.getAvatar(), R.drawable.nv_device_icon);
			userStateLayout.setTag("login");
			userStateLayout.setOnClickListener(loginClickListener);
			// Falls back to the user name when the nickname is empty.
			usernameView.setText(TextUtils.isEmpty(MyApp.userInfo.getNickname()) ? MyApp.userInfo.getUserName() : MyApp.userInfo.getNickname());
			userStateView.setText("已登录");
		} else {
			usernameView.setText("");
			userStateView.setText("未登录");
			userStateLayout.setTag("nonlogin");
			userStateLayout.setOnClickListener(loginClickListener);
			userPortraitView.setImageResource(R.drawable.head_portrait);
		}

		setItemsEnabled(isConnected);

		deviceLayout.setTag(isConnected);
		deviceLayout.setOnClickListener(deviceClickListener);
	}

	/**
	 * When set, the device is treated as connected regardless of the WiFi
	 * state.
	 * */
	public void setConnectedOverride(boolean connected) {
		connectedOverride = connected;
		refreshUserState(isDeviceConnected());
	}

	/**
	 * The override is ORed in, so it can only force the connected state, never the disconnected
	 * one.
	 */
	final boolean isDeviceConnected() {
		return CommonUtil.isCurrentWifiOpenForApp(wifiFunction,
				MyApp.getAppContext()) || connectedOverride;
	}

	private void openWifiSetup() {
		Intent intent = new Intent(getActivity(), WifiConnectActivity.class);
		ActivityNavigator.launchActivity(getActivity(), intent);
	}

	class DeviceClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			// The tag was set as a boolean in refreshUserState; unboxing it here requires that
			// refreshUserState ran first.
			Boolean isConnected = (Boolean) view.getTag();
			if (isConnected) {
				closeDrawer();
				NavigationDrawerFragment.this.callbacks.onDeviceClicked();
			} else {
				closeDrawer();
				openWifiSetup();
			}
		}
	}

	public boolean isDrawerOpen() {
		return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
	}

	public void closeDrawer() {
		drawerLayout.closeDrawer(drawerView);
	}

	public void openDrawer() {
		drawerLayout.openDrawer(drawerView);
	}

	/**
	 * Users of this fragment must call this method to set up the navigation
	 * drawer interactions.
	 * 
	 * @param fragmentId
	 *            The android:id of this fragment in its activity's layout.
	 * @param drawerLayout
	 *            The DrawerLayout containing this fragment's UI.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {

		// drawerView is the fragment's container in the activity layout, and it is the view the
		// DrawerLayout opens and closes.
		this.drawerView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;

		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		this.drawerLayout.setDrawerListener(new DrawerListener() {

			@Override
			public void onDrawerStateChanged(int arg0) {
			}

			@Override
			public void onDrawerSlide(View arg0, float arg1) {
			}

			@Override
			public void onDrawerOpened(View arg0) {
			}

			@Override
			public void onDrawerClosed(View arg0) {
			}
		});

		// Restores the open drawer after recreation, because the open state itself is not saved.
		if (restored) {
			this.drawerLayout.openDrawer(this.drawerView);
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails early with a clear message if the host cannot receive the drawer callbacks.
		try {
			callbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		callbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps selectedPosition across recreation; onCreate reads it back under the same key.
		outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Callbacks interface that all activities using this fragment must
	 * implement.
	 */
	public static interface NavigationDrawerCallbacks {
		void setDeviceEnabled(boolean enabled);

		void onInternetClicked();

		void onGuestClicked();

		void onMoreScreenClicked();

		void onMoreClicked();

		void onAboutClicked();

		void onHelpClicked();

		void onDeviceClicked();
	}

	/**
	 * ViewUtils.inject binds these ids to this method, which forwards each one to the matching
	 * activity callback and then closes the drawer.
	 */
	@OnClick({ R.id.nv_item_internet_ll, R.id.nv_item_guest_ll,
			R.id.nv_item_more_screen_ll, R.id.nv_item_more_ll,
			R.id.nv_item_help_ll, R.id.nv_item_about_ll })
	@Override
	public void onClick(View v) {
		// From fragment to activity.
		switch (v.getId()) {
		case R.id.nv_item_internet_ll:
			callbacks.onInternetClicked();
			break;
		case R.id.nv_item_guest_ll:
			callbacks.onGuestClicked();
			break;
		case R.id.nv_item_more_screen_ll:
			callbacks.onMoreScreenClicked();
			break;
		case R.id.nv_item_more_ll:
			callbacks.onMoreClicked();
			break;
		case R.id.nv_item_help_ll:
			callbacks.onHelpClicked();
			break;
		case R.id.nv_item_about_ll:
			callbacks.onAboutClicked();
			break;
		}
		closeDrawer();
	}

	public void toggleDrawer() {
		if (isDrawerOpen())
			closeDrawer();
		else
			openDrawer();
	}

	/**
	 * Runs every async reply on the main thread and routes each by its what code to the fragment
	 * method or fields that it updates.
	 */
	static class FragmentHandler extends Handler {

		WeakReference<NavigationDrawerFragment> fragmentRef;

		public FragmentHandler(NavigationDrawerFragment fragment) {
			this.fragmentRef = new WeakReference<NavigationDrawerFragment>(
					fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			NavigationDrawerFragment fragment = fragmentRef.get();
			// Drops replies that arrive after the fragment was collected or detached, since the
			// views and callbacks may then be gone.
			if (fragment == null || !fragment.isAdded()) {
				return;
			}

			switch (msg.what) {

			case 6001: // battery info received
				BatteryBean bean = (BatteryBean) msg.obj;
				fragment.updateBatteryView(bean);
				break;
			case 6000: // battery info unavailable
				fragment.batteryInfoLayout.setVisibility(View.INVISIBLE);
				fragment.chargePercentView.setVisibility(View.INVISIBLE);
				break;
			case 3: // guest network status received
				NetWorkInfo ssi = (NetWorkInfo) msg.obj;
				fragment.networkStatus = ssi.getmNetWorkStatus();
				// Any status other than "ON" in any letter case, including null, counts as off.
				fragment.networkOn = "ON".equalsIgnoreCase(fragment.networkStatus);
				fragment.updateGuestSwitch();
				break;
			case 7:
			// Codes 7 and 8 both lead to a fresh status query instead of trusting the reply, so
			// the switch shows the device's actual state.
			case 8: // re-query the guest network status
				fragment.guestCheckBox.setEnabled(false);
				fragment.shareStatusFetcher.getNetConfig(fragment.handler);
				break;
			case 4: // guest network status failed
				fragment.networkOn = false;
				fragment.updateGuestSwitch();
				break;
			case 1001: // relay wifi connected
				// Codes 1001 to 1003 each set wifiName first, because updateInternetStatus
				// displays that field.
				fragment.wifiName = ((WifiBean) msg.obj).getSsid();
				fragment.updateInternetStatus(STATUS_CONNECTED);
				break;
			case 1002: // relay wifi not connected
				fragment.wifiName = "未连接";
				fragment.updateInternetStatus(STATUS_DISCONNECTED);
				break;
			case 1003: // relay status could not be fetched
				fragment.wifiName = "获取失败";
				fragment.updateInternetStatus(STATUS_FAILED);
				break;
			case MSG_FIRMWARE_INFO:
				FirmwareBean firmwareBean = (FirmwareBean) msg.obj;
				// Caches the record so the next requestFirmwareInfo call posts it directly instead
				// of calling DeviceApi.
				MyApp.getInstance().setFirmware(firmwareBean);
				fragment.applyFirmwareInfo(firmwareBean);
			default:
				break;
			}
		}
	}

}
